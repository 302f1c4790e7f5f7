package it.rennera.homingarrow.external;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the metrics client: its statistics server cannot be reached from here, so it sends
 * nothing.
 */
public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() {
	}
}

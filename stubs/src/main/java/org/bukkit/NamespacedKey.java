package org.bukkit;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's recipe key; the stand-in server keeps recipes in a list and reads no key.
 */
public class NamespacedKey {

	public NamespacedKey(Plugin plugin, String key) {
	}
}

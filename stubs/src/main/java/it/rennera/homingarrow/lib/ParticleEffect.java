package it.rennera.homingarrow.lib;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Stand-in for the particle library: particles are drawn by the game client, so the effect is
 * handed to the stand-in world, which records where and how many.
 */
public enum ParticleEffect {
	ENCHANTMENT_TABLE;

	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		center.getWorld().particles.add(new World.Played(name(), center, amount));
	}
}

package org.bukkit;

import org.bukkit.util.Vector;

/**
 * Stand-in for Bukkit's Location: a point in a world. Unlike Bukkit's, it never changes.
 */
public class Location {

	private final World world;
	public final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double distance(Location other) {
		return toVector().subtract(other.toVector()).length();
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	/** A new location, moved by the vector. */
	public Location add(Vector v) {
		return new Location(world, x + v.x, y + v.y, z + v.z);
	}
}

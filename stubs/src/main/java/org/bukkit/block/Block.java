package org.bukkit.block;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Block: the block whose corner is at the location.
 */
public class Block {

	private final Location location;

	public Block(Location point) {
		this.location = new Location(point.getWorld(), Math.floor(point.x), Math.floor(point.y), Math.floor(point.z));
	}

	public Location getLocation() {
		return location;
	}
}

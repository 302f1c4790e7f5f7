package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Arrow: flies by its velocity on each tick of the stand-in server.
 */
public class Arrow extends Entity {

	private final LivingEntity shooter;

	public Arrow(Location location, LivingEntity shooter) {
		super("Arrow", location);
		this.shooter = shooter;
	}

	public LivingEntity getShooter() {
		return shooter;
	}
}

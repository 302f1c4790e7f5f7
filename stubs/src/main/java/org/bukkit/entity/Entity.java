package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

/**
 * Stand-in for Bukkit's Entity: a thing in the stand-in world, which it joins when made.
 */
public class Entity {

	public Location location;
	public boolean onGround;
	protected boolean dead;
	private final String name;
	private Vector velocity = new Vector(0, 0, 0);
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

	public Entity(String name, Location location) {
		this.name = name;
		this.location = location;
		location.getWorld().entities.add(this);
	}

	public String getName() {
		return name;
	}

	/**
	 * Gives the entity's own Location object, where Bukkit returns a new copy.
	 */
	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isOnGround() {
		return onGround;
	}

	public void remove() {
		dead = true;
		getWorld().entities.remove(this);
	}

	/**
	 * Keeps one value per key whatever plug-in sets it, where Bukkit keeps a value for each owning
	 * plug-in.
	 */
	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	/** Every other entity no farther away than x, y and z along each axis. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity e : getWorld().entities) {
			if (e != this && Math.abs(e.location.x - location.x) <= x && Math.abs(e.location.y - location.y) <= y
					&& Math.abs(e.location.z - location.z) <= z) {
				near.add(e);
			}
		}
		return near;
	}
}

package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/**
 * Stand-in for Bukkit's LivingEntity: an entity with health, eyes 1.5 blocks above its feet and a
 * direction it looks in; at 0 health it is dead.
 */
public class LivingEntity extends Entity {

	public Vector direction = new Vector(1, 0, 0);
	private double health = 20;

	public LivingEntity(String name, Location location) {
		super(name, location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
		dead = health <= 0;
	}

	public Location getEyeLocation() {
		return location.add(new Vector(0, 1.5, 0));
	}

	/** The first solid block looked at within maxDistance, else the block at maxDistance. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		Location hit = getWorld().trace(getEyeLocation(), direction, maxDistance);
		return new Block(hit != null ? hit : getEyeLocation().add(direction.clone().normalize().multiply(maxDistance)));
	}

	/** No solid block between the eyes and the other's eyes (or location, for an entity without eyes). */
	public boolean hasLineOfSight(Entity other) {
		Location to = other instanceof LivingEntity living ? living.getEyeLocation() : other.getLocation();
		Vector way = to.toVector().subtract(getEyeLocation().toVector());
		return getWorld().trace(getEyeLocation(), way, way.length()) == null;
	}
}

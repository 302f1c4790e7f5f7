package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's EntityShootBowEvent: an entity lets go of a drawn bow.
 */
public class EntityShootBowEvent extends Event {

	private final LivingEntity entity;
	private final ItemStack bow;
	private final Entity projectile;
	private final float force;

	public EntityShootBowEvent(LivingEntity entity, ItemStack bow, Entity projectile, float force) {
		this.entity = entity;
		this.bow = bow;
		this.projectile = projectile;
		this.force = force;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public ItemStack getBow() {
		return bow;
	}

	public Entity getProjectile() {
		return projectile;
	}

	/** How far the bow was drawn, from 0 to 1. */
	public float getForce() {
		return force;
	}
}

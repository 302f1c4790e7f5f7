/*
 * Turns arrows shot from the Zeus bow into homing arrows. A player's shot from a bow whose
 * material and display name match main's values is tagged with "zeus" metadata for zeus_hit, a
 * target player is chosen near the block the shooter looks at, and a HomingTask is created for it.
 * The choice is stored per shooter in tracker, so later shots reuse it without a new search until
 * the target dies or switcher sees the shooter move to a slot without a bow.
 */
package it.rennera.homingarrow.listener.zeus;

import it.rennera.homingarrow.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class zeus_launch implements Listener {

	public HashMap<Player, Entity> tracker = new HashMap<Player, Entity>();

	final float x = 0;
	final float y = 0;
	final float z = 0;
	final float speed = 0.1f;
	final int amount = 20;
	final int range = 40;
	
	@EventHandler
	public void onLaunch(EntityShootBowEvent e) {
		if (!(e.getProjectile() instanceof Arrow)) {
			return;
		}
			

		if (!(e.getEntity() instanceof Player)) {
			return;

		}
		Player Shooter = (Player) e.getEntity();

		ItemStack i = e.getBow();
		if (i == null) {
			return;
		} else
			if (i.getType() != main.ITEM_MATERIAL_ZEUS) {
				return;
			} else
				if (i.hasItemMeta()) {
					if (i.getItemMeta().hasDisplayName()) {
						if (!i.getItemMeta().getDisplayName()
								.equals(main.ITEM_NAME_ZEUS)) {
							return;
						} else
							if(!Shooter.hasPermission("homingarrow.use")){
								Shooter.sendMessage(ChatColor.GOLD + "You're not allowed to use this bow!");
								e.setCancelled(true);
							}
							else {

								Arrow arrow = (Arrow) e.getProjectile();

								// Tagging happens before the force check, so weak shots still get
								// zeus_hit's effects without homing.
								arrow.setMetadata("zeus",
										new FixedMetadataValue(main.getPlugin(),
												"zeus_0"));

								
								// Vector.angle returns radians between 0 and π, so this starting
								// bound is above any angle and the first candidate always wins.
								double minAngle = 18.283185307179586;

								Entity minEntity = null;
								

								if ((e.getForce() < 0.2)) {
									return;
								}
								
								if(!tracker.containsKey(Shooter)){
								
								
								Location l = Shooter.getTargetBlock(null, 64).getLocation();
								String endmessage = null;
								// Only live players in the shooter's line of sight and within 20
								// blocks of the looked-at block count.
								for(Entity entity : getnearbyEntity(l, 20)){
									if (entity instanceof Player) {
										Player target = (Player) entity;
									if (Shooter.hasLineOfSight(entity)) {
										if (entity instanceof LivingEntity) {
											if (!entity.isDead()) {
												Vector toTarget = entity
														.getLocation().toVector()
														.clone()
														.subtract(
																Shooter
																		.getLocation()
																		.toVector());
												// Example: a player straight ahead of the arrow
												// gives about 0, and one off to the side about π/2;
												// the smallest angle keeps the lock.
												double angle = arrow
														.getVelocity().angle(
																toTarget);
												// Each closer-aimed player overwrites the lock and
												// the message, which is sent once, after the search.
												if (angle < minAngle) {
													minAngle = angle;
													minEntity = entity;
													tracker.put(Shooter, minEntity);
													endmessage = main.target_captured.replace("%entity%", target.getDisplayName());
												}
											}
										}
									}
								}
								}
								if (endmessage != null) {
									Shooter.sendMessage(endmessage);
								}
							}else{
								// A stored lock is reused without checking line of sight or
								// distance.
								minEntity = tracker.get(Shooter);
							}
								// If no candidate was found or the locked player died, the lock is
								// dropped and this arrow flies unguided.
								if (minEntity == null || minEntity.isDead()) {
									tracker.remove(Shooter);
									return;
								} else {
									new HomingTask(arrow,
											(LivingEntity) minEntity,
											main.getPlugin());

								}
							}

					}
				}

	}
	
	/**
	 * Walks the whole world's entity list on each call and keeps those at most size blocks away,
	 * so the cost grows with the number of entities in the world.
	 */
	public List<Entity> getnearbyEntity(Location l, int size){
	
		List<Entity> entities = new ArrayList<Entity>();

		for(Entity e : l.getWorld().getEntities()){
			if(l.distance(e.getLocation()) <= size){
				entities.add(e);
			}
		}
		
		return entities;

	}
	
	@EventHandler
	public void switcher(PlayerItemHeldEvent e){
		if(tracker.containsKey(e.getPlayer())){
			// The event comes before the slot changes, so the item is looked up in the new slot.
			ItemStack next = e.getPlayer().getInventory().getItem(e.getNewSlot());
			// Any bow keeps the lock, not only the Zeus bow.
			if(next == null || next.getType() != Material.BOW){
				tracker.remove(e.getPlayer());
			}
		}
	}
}

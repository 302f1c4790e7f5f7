/*
 * Turns arrows shot from the plugin's named bow into homing arrows. onLaunch accepts only a player
 * shooting an arrow from a bow whose display name equals main.ITEM_NAME. It tags the arrow with
 * metadata, then picks the living player near the aimed-at block whose direction is closest to the
 * arrow's flight, and hands arrow and target to a HomingTask. The choice is kept per shooter in
 * tracker, so later shots reuse it until switcher drops it or the target is dead.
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

public class zeus_launch implements Listener{
	/**
	 * Maps each shooter to the target locked on an earlier shot; an entry lives until switcher
	 * removes it or the stored target is found null or dead.
	 */
	public HashMap<Player, Entity> tracker = new HashMap<Player, Entity>();
	final float x = 0;
	final float y = 0;
	final float z = 0;
	final float speed = 0.1F;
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
		}
		if (i.getType() != main.ITEM_MATERIAL_ZEUS) {
			return;
		}else {
			// Bows with no meta or no display name skip every branch and shoot a normal arrow.
			if (i.hasItemMeta() && i.getItemMeta().hasDisplayName()) {
				if (!i.getItemMeta().getDisplayName().equals(main.ITEM_NAME))
					return;
				
				if (!Shooter.hasPermission("homingarrow.use")) {
					Shooter.sendMessage(ChatColor.GOLD+"You're not allowed to use this bow!");
					e.setCancelled(true);
					return;
				}
				Arrow arrow = (Arrow) e.getProjectile();
				// The arrow is tagged before the force check, so weak shots under 0.2 are still
				// marked as bow arrows even though they never home.
				arrow.setMetadata(main.ITEM_IDENTIFIER_ZEUS, new FixedMetadataValue(main.getPlugin(), main.ITEM_IDENTIFIER_ZEUS+"_0"));
				// Vector.angle returns radians no larger than pi, so the first eligible candidate
				// always beats this starting value.
				double minAngle = 18.283185307179586;
				Entity minEntity = null;
				if (e.getForce() < 0.2)
					return;

				if (!tracker.containsKey(Shooter)) {
					String endmessage = null;
					// The search centre is the block the shooter is looking at, up to 64 blocks
					// away, and candidates must lie within 20 blocks of it.
					for (Entity entity : getnearbyEntity(Shooter.getTargetBlock(null, 64)
							.getLocation(), 20)) {
						if (entity instanceof Player){
						Player target = (Player) entity;
						if (!Shooter.hasLineOfSight(entity))
							continue;

						if (entity instanceof LivingEntity) {
							if (entity.isDead())
								continue;

							Vector toTarget = entity.getLocation().toVector().clone()
									.subtract(Shooter.getLocation().toVector());
							double angle = arrow.getVelocity().angle(toTarget);
							if (angle < minAngle) {
								minAngle = angle;
								minEntity = entity;
								// Written for each better candidate, so after the loop the map
								// holds the smallest-angle player.
								tracker.put(Shooter, minEntity);
								endmessage = main.target_captured.replace("%entity%", target.getDisplayName());
							}
						}
						}
					}
					// Only the final target is named.
					if (endmessage != null)
						Shooter.sendMessage(endmessage);
				} else {
					minEntity = tracker.get(Shooter);
				}

				if (minEntity == null || minEntity.isDead()) {
					tracker.remove(Shooter);
				} else {
					// The cast holds because minEntity is only ever set to a Player.
					new HomingTask(arrow, (LivingEntity) minEntity, main.getPlugin());
				}

				return;
			}
		}
	}
	
	/**
	 * Scans every entity in the location's world and keeps those whose distance is at most size,
	 * inclusive; the result can include the shooter.
	 */
	public List<Entity> getnearbyEntity (Location l, int size){
		List<Entity> entities = new ArrayList<Entity>();
		for (Entity e : l.getWorld().getEntities()) {
			if (l.distance(e.getLocation()) <= size) {
				entities.add(e);
			}
		}
		return entities;
	}
	
	@EventHandler
	public void switcher(PlayerItemHeldEvent e){
		// The lock is released when the item in the slot being switched to is not a bow. The
		// event comes before the slot changes, so the hand still holds the old item.
		ItemStack next = e.getPlayer().getInventory().getItem(e.getNewSlot());
		// An empty slot also counts as not a bow and releases the lock.
		if (tracker.containsKey(e.getPlayer()) && (next == null || next.getType() != Material.BOW))
			tracker.remove(e.getPlayer());
	}
}

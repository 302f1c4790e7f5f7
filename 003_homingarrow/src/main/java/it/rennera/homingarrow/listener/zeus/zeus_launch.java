/*
 * When a player shoots the configured bow, tags the arrow, chooses a target or reuses the locked
 * one, and starts a HomingTask that steers the arrow toward it. The static tracker map holds each
 * shooter's locked target. It is filled by the search here and cleared by TrackingAPI mode
 * changes, by DeathCatch, when the target dies, or when the player selects a non-bow slot. The
 * search covers entities within 20 blocks of the block the shooter looks at, filters them by mode,
 * line of sight and liveness, and keeps the one whose direction is closest to the arrow's flight.
 */
package it.rennera.homingarrow.listener.zeus;

import it.rennera.homingarrow.lib.TrackingAPI;
import it.rennera.homingarrow.main.HomingArrow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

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


    /**
     * Static, so that the static helpers called from TrackingAPI and DeathCatch use the same map
     * as the registered listener instance.
     */
    private static HashMap<Player, Entity> tracker = new HashMap<>();

    final float x = 0, y = 0, z = 0, speed = .1f;
    final int amount = 20, range = 40;

    public static void removeTrackerIndex(Player p) {
        tracker.remove(p);
    }
    static boolean hasPlayerTarget(Player p) {
        return tracker.containsKey(p);
    }

    static Entity getPlayerTarget(Player p) {
        if (hasPlayerTarget(p)) {
            return tracker.get(p);
        } else {
            return null;
        }
    }

    @EventHandler
    public void onLaunch(EntityShootBowEvent e) {
        if (!(e.getProjectile() instanceof Arrow))return;
        if (!(e.getEntity() instanceof Player))return;
        Player Shooter = (Player) e.getEntity();
        // A dead locked target is dropped before the bow checks, so this happens on any bow shot
        // by a player.
        if (tracker.containsKey(Shooter)) {
            Entity et = tracker.get(Shooter);
            if (et.isDead()) {
                tracker.remove(Shooter);
            }
        }
        ItemStack i = e.getBow();
        if (i == null)return;
        if (i.getType()!= HomingArrow.getITEM_MATERIAL_ZEUS()) return;
        // A bow with no display name skips this whole block and shoots as a normal arrow.
        if (i.hasItemMeta() && i.getItemMeta().hasDisplayName()) {
            if (!i.getItemMeta().getDisplayName().equals(HomingArrow.getITEM_NAME()))return;
            if (!Shooter.hasPermission("homingarrow.use")){
                Shooter.sendMessage(ChatColor.GOLD + "You're not allowed to use this bow!");
                e.setCancelled(true);
                return;
            }

            Arrow arrow = (Arrow) e.getProjectile();

            // The tag is set before the force check below, so even weak shots from this bow carry
            // it.
            arrow.setMetadata("zeus", new FixedMetadataValue(HomingArrow.getPlugin(), "zeus_0"));

            // Vector.angle returns radians from 0 to pi, so every candidate's angle is below this
            // start value and the first qualifying entity becomes the first minimum.
            double minAngle = 18.283185307179586; //min angle check if rotation is less than the amount than that is the target.
            Entity minEntity = null;

            // Force runs from 0 to 1, with a full draw at 1. A weaker shot returns here as a plain
            // arrow and leaves any existing lock in place.
            if (e.getForce() < 0.2)return; //Making sure you don't have 0.1 charged shot.
            if (!tracker.containsKey(Shooter)) {
                String endmessage = null;
                // getTargetBlock with a null set treats only air as see-through and looks at most
                // 64 blocks ahead. The 20-block radius is measured around that block, not around
                // the shooter.
                for (Entity entity : getnearbyEntity(Shooter.getTargetBlock((Set<Material>)null, 64).getLocation(), 20)) {

                    // In PLAYER mode only players qualify; in MOB mode only non-player living
                    // entities do. The one with the smallest angle is locked, and only it is named
                    // after the search.
                    if (entity instanceof Player && isPlayerOn(TrackingAPI.getPlayermap(Shooter))) {

                        Player target = (Player) entity;
                        if (Shooter.hasLineOfSight(entity)) {
                            if (!entity.isDead()) {
                                // Direction from the shooter's position to the target's position.
                                // For example, a velocity of (1,0,0) and a target at relative
                                // (0,0,5) give an angle of pi/2, about 1.571.
                                Vector toTarget = entity.getLocation().toVector().clone().subtract(Shooter.getLocation().toVector());
                                double angle = arrow.getVelocity().angle(toTarget);

                                if (angle < minAngle) {
                                    minAngle = angle;
                                    minEntity = entity;
                                    // The tracker is updated on every improvement, so after the
                                    // loop it holds the smallest-angle candidate.
                                    tracker.put(Shooter, minEntity);
                                    endmessage = HomingArrow.getTarget_captured().replace("%entity%", target.getDisplayName());
                                }
                            }
                        }
                    }
                    if (!(entity instanceof Player)) {
                        if (!isPlayerOn(TrackingAPI.getPlayermap(Shooter))) {
                            if (Shooter.hasLineOfSight(entity)) {
                                if (entity instanceof LivingEntity) {
                                    if (!entity.isDead()) {
                                        Vector toTarget = entity.getLocation().toVector().clone().subtract(Shooter.getLocation().toVector());
                                        double angle = arrow.getVelocity().angle(toTarget);
                                        if (angle < minAngle) {
                                            minAngle = angle;
                                            minEntity = entity;
                                            tracker.put(Shooter, minEntity);
                                            endmessage = HomingArrow.getTarget_captured().replace("%entity%", entity.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (endmessage != null) {
                    Shooter.sendMessage(endmessage);
                }
            }
            else {
                // With a lock in place no search runs and no message is sent; the same target is
                // used shot after shot, whatever its range or visibility.
                minEntity = tracker.get(Shooter);
            }
            if (minEntity != null && !minEntity.isDead()) {
                // Only players and LivingEntity instances are stored by the search above, so the
                // cast holds for them.
                new HomingTask(arrow, (LivingEntity)minEntity, HomingArrow.getPlugin());
            } else {
                // When nothing qualified or the target has died, the lock is cleared so the next
                // shot searches again, and this arrow flies without homing.
                tracker.remove(Shooter);
            }

            return;

        }

    }

    /**
     * Scans every entity in the location's world and keeps those whose straight-line distance is
     * at most size, so the cost grows with the world's entity count.
     */
    private List<Entity> getnearbyEntity(Location l, int size) {
        List<Entity> entities = new ArrayList<>();
        for (Entity e : l.getWorld().getEntities()) {
            if (l.distance(e.getLocation()) <= size)
                entities.add(e);
        }
        return entities;
    }

    @EventHandler
    public void switcher(PlayerItemHeldEvent e){
        // This event fires before the held slot changes, so the item is looked up in the new slot
        // rather than taken from the hand.
        if (tracker.containsKey(e.getPlayer())) {
            ItemStack next = e.getPlayer().getInventory().getItem(e.getNewSlot());
            // An empty slot or any non-bow item drops the lock, while moving to another bow, even
            // an unnamed one, keeps it.
            if (next == null || next.getType() != Material.BOW) {
                tracker.remove(e.getPlayer());
            }
        }
    }

    /**
     * Only PLAYER gives true, and any other mode means non-player living entities are targeted.
     */
    public boolean isPlayerOn(TrackingAPI.type etype) {
        return etype == TrackingAPI.type.PLAYER;
    }

}

/*
 * Watches damage dealt directly by a player at MONITOR priority and skips cancelled events. When
 * the damaged living entity's health reads zero and it is the damager's locked target in
 * zeus_launch, the lock is removed, so that player's next homing shot searches again.
 */
package it.rennera.homingarrow.listener.zeus;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DeathCatch implements Listener {

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // An arrow hit reports the arrow as damager, not the player, so only melee-style player
        // hits reach this check.
        if (event.getDamager() instanceof Player && event.getEntity() instanceof LivingEntity) {
            LivingEntity entity = (LivingEntity) event.getEntity();
            if (entity.getHealth() == 0) {
                Player p = (Player) event.getDamager();
                if (zeus_launch.hasPlayerTarget(p)) {
                    // Identity comparison against the stored entity reference.
                    if (zeus_launch.getPlayerTarget(p) == event.getEntity()) {
                        zeus_launch.removeTrackerIndex(p);
                        System.err.print("Debug: Target died");
                    }
                }

            }
        }
    }
}

/*
 * When an arrow carrying the "zeus" metadata from zeus_launch hits something, it shows an
 * enchantment particle burst and plays a dragon-hit sound at the arrow's location, then removes
 * the arrow unless a non-player entity is within 2 blocks.
 */
package it.rennera.homingarrow.listener.zeus;

import it.rennera.homingarrow.lib.ParticleEffect;

import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

public class zeus_hit implements Listener{

	
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent e){
		if (!(e.getEntity() instanceof Arrow)) {
			return;
		}
		
		Arrow arrow = (Arrow) e.getEntity();
		
		if(!e.getEntity().hasMetadata("zeus")){
			return;
		}else{
			ParticleEffect.ENCHANTMENT_TABLE.display(1, 1, 1, 0.2F, 100, arrow.getLocation(), 45);
			arrow.getWorld().playSound(arrow.getLocation(), Sound.ENDERDRAGON_HIT, 2, 2);
			
			// the arrow stays when a non-player entity is nearby
			for(Entity entity : arrow.getNearbyEntities(2, 2, 2)){
					if(entity instanceof Player){
						continue;
					}
					return;
			}
		// Reached only when every entity in the 2-block box is a player, or when the box is empty.
		e.getEntity().remove();
		
		}
	}
}

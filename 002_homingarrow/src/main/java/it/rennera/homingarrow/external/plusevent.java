/*
 * Replaces the join message with a custom one when the joining player's name matches one fixed
 * name, ignoring case; all other joins keep the default message.
 */
package it.rennera.homingarrow.external;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class plusevent implements Listener {
	
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		if(p.getName().equalsIgnoreCase("xNorvik")){
			e.setJoinMessage("xNorvik joined the game, the creator of HomingArrow!");
		}
	}
}

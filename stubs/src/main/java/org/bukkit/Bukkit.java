package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Stand-in for Bukkit's static gateway: hands each call on to the running stand-in Server.
 */
public final class Bukkit {

	static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/** The online player of that name, in any case, or null. */
	public static Player getPlayer(String name) {
		for (Player player : server.players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.console;
	}

	public static void addRecipe(ShapedRecipe recipe) {
		server.recipes.add(recipe);
	}

	public static boolean removeRecipe(NamespacedKey key) {
		return server.recipes.removeIf(recipe -> key.equals(recipe.key));
	}
}

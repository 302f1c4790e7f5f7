package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandExecutor: answers false to have the usage shown.
 */
public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

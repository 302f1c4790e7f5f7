/*
 * Declares only three of the methods of Bukkit's Plugin interface.
 */
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for Bukkit's Plugin.
 */
public interface Plugin {

	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void reloadConfig();
}

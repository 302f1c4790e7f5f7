package org.bukkit;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's recipe key: the plug-in and the name, equal when both are.
 */
public record NamespacedKey(Plugin plugin, String key) {
}

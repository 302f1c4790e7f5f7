package org.bukkit.event;

/**
 * Stand-in for Bukkit's handler priorities: handlers are called in this order.
 */
public enum EventPriority {
	NORMAL, MONITOR
}

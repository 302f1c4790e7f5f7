package org.bukkit.enchantments;

/**
 * Stand-in for Bukkit's enchantments: Power (ARROW_DAMAGE) and Unbreaking (DURABILITY).
 */
public enum Enchantment {
	ARROW_DAMAGE, DURABILITY
}

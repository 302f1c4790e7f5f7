package org.bukkit;

/**
 * Stand-in for Bukkit's materials: the ones the plug-in names.
 */
public enum Material {
	BOW, ENDER_PEARL, REDSTONE, REDSTONE_BLOCK;

	/** The material of that exact name, or null. */
	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}

package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/**
 * Stand-in for Bukkit's ShapedRecipe: rows of letters, the material each letter stands for, and
 * the result.
 */
public class ShapedRecipe {

	public final NamespacedKey key;
	public final ItemStack result;
	public final Map<Character, Material> ingredients = new HashMap<>();
	public String[] rows;

	public ShapedRecipe(ItemStack result) {
		this(null, result);
	}

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result;
	}

	public void shape(String... rows) {
		this.rows = rows;
	}

	public void setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
	}
}

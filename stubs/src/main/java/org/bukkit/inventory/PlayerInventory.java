package org.bukkit.inventory;

/**
 * Stand-in for a player's inventory: 36 slots, one of them held.
 */
public class PlayerInventory {

	public final ItemStack[] items = new ItemStack[36];
	public int held;

	/** Puts each item in the first empty slot. */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			for (int slot = 0; slot < items.length; slot++) {
				if (items[slot] == null) {
					items[slot] = stack;
					break;
				}
			}
		}
	}

	/** The item in the slot, or null when it is empty. */
	public ItemStack getItem(int slot) {
		return items[slot];
	}
}

package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for Bukkit's Player: has the permissions granted to it, keeps and prints the messages
 * it is sent, and does what a player does in play (shooting, changing the held slot, hitting).
 */
public class Player extends LivingEntity implements CommandSender {

	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location) {
		super(name, location);
	}

	public String getDisplayName() {
		return getName();
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + getName() + "] " + message);
	}

	@Override
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The held item, or null for an empty hand. */
	public ItemStack getItemInHand() {
		return inventory.getItem(inventory.held);
	}

	/**
	 * Draws the bow in hand and lets go with a force from 0 to 1: the arrow leaves the eyes along
	 * the look direction, at 3 blocks a tick at full force. A cancelled shot removes it.
	 */
	public Arrow shootBow(float force) {
		Arrow arrow = new Arrow(getEyeLocation(), this);
		arrow.setVelocity(direction.clone().normalize().multiply(3 * force));
		EntityShootBowEvent event = new EntityShootBowEvent(this, getItemInHand(), arrow, force);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			arrow.remove();
		}
		return arrow;
	}

	/** Holds another slot; PlayerItemHeldEvent is fired while the old one is still held. */
	public void setHeldSlot(int slot) {
		Bukkit.getServer().getPluginManager().callEvent(new PlayerItemHeldEvent(this, slot));
		inventory.held = slot;
	}

	/** Hits the target by hand: the damage is taken after EntityDamageByEntityEvent, unless it is cancelled. */
	public void attack(LivingEntity target, double damage) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, target);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			target.setHealth(Math.max(0, target.getHealth() - damage));
		}
	}
}

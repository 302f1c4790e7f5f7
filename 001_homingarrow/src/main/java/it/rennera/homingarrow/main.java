/*
 * Plugin entry point that wires the Zeus bow together. onEnable stores the instance behind
 * getPlugin, writes the config and reads it into the static message strings, registers the bow
 * recipe, starts Metrics, and then registers the listeners and the /homingarrow executor. The
 * static fields are the state shared with the command and the listeners. lore_zeus is filled only
 * by addRecipe_zeus, so the recipe must be added before any give builds a bow, and getPlugin
 * returns null after onDisable.
 */
package it.rennera.homingarrow;

import it.rennera.homingarrow.commands.info;
import it.rennera.homingarrow.external.Metrics;
import it.rennera.homingarrow.listener.abmboss_event;
import it.rennera.homingarrow.listener.zeus.zeus_hit;
import it.rennera.homingarrow.listener.zeus.zeus_launch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin{

	
	private static Plugin plugin;
	public static String command_target_message;
	public static String target_captured;


	public static final String ITEM_IDENTIFIER_ZEUS ="zeus";
	/**
	 * zeus_launch compares shot bows to this exact string, so changing it stops bows made earlier
	 * from homing.
	 */
	public static String ITEM_NAME_ZEUS = ChatColor.BLUE + "Zeus";
	public static final Material ITEM_MATERIAL_ZEUS = Material.BOW;


	public static List<String> lore_zeus = new  ArrayList<String>();
	

	public static String prefix = ChatColor.GREEN + "[=" + ChatColor.DARK_AQUA + "Homing" + ChatColor.DARK_RED + "Arrow" + ChatColor.GREEN +"=] ";
	public static String suffix = ChatColor.WHITE + " | " +ChatColor.RED + "Plugin by Nova Tessler (Standalone Version)";

	
	@Override
	public void onEnable(){
		// Set first because loadconfig reaches the config through getPlugin.
		plugin = this;
		// Writes the bundled config.yml only when the data folder has none, so edits survive
		// restarts.
		this.saveDefaultConfig();
		this.loadconfig();
		
		this.addRecipe_zeus();
		
		// A Metrics start failure is swallowed and the plugin keeps enabling.
		try{
            Metrics metrics = new Metrics(this);
            metrics.start();
       } catch (IOException e) {
    	   //metric fail
       }
		
		
		Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GOLD + "has been " + ChatColor.GREEN + "enabled" + suffix);

		registerEvents(plugin, new abmboss_event() ,new zeus_hit(),new zeus_launch());
		
		this.getCommand("homingarrow").setExecutor(new info());
		
	}
	
	
	@Override
	public void onDisable(){
		
		plugin = null;
		Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GOLD + "has been " + ChatColor.RED + "disabled" + suffix);
		
	}
	
	public static void registerEvents(Plugin plugin, Listener... listeners){
		for(Listener listener : listeners){
			Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
		}
	}
	public static Plugin getPlugin(){
		return plugin;
	}
	
	public void addRecipe_zeus(){
		
		ItemStack is = new ItemStack(ITEM_MATERIAL_ZEUS);
		ItemMeta im = is.getItemMeta();
		// Each call appends another lore line to the shared list, which info's give also uses.
		lore_zeus.add(ChatColor.BLUE + "- " + ChatColor.GOLD +"Tracking Arrows");
		im.setDisplayName(ITEM_NAME_ZEUS);
		im.setLore(lore_zeus);
		is.setItemMeta(im);
		
		is.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 5);
		is.addUnsafeEnchantment(Enchantment.DURABILITY, 2);
		
		
		ShapedRecipe zeus = new ShapedRecipe(is);
		
		// Ender pearls sit top-left and bottom-right, the redstone block top-right, the bow in the
		// centre and redstone dust in the other five slots.
		zeus.shape("EAR","ABA","AAE");

		zeus.setIngredient('R', Material.REDSTONE_BLOCK);
		zeus.setIngredient('E', Material.ENDER_PEARL);
		zeus.setIngredient('B', Material.BOW);
		zeus.setIngredient('A', Material.REDSTONE);

		Bukkit.addRecipe(zeus);
		
		
	}
	
	
	
	public static void reloadconfig(){
		//--reload---
		getPlugin().reloadConfig();
	
	}
	public static void loadconfig(){
		//--load----
		String nacked_command_target_message = getPlugin().getConfig().getString("command_target_message");
		String nacked_target_captured = getPlugin().getConfig().getString("target_captured");
		
		// '&' followed by a colour code becomes a section-sign colour code, so "&aLocked" turns
		// green.
		command_target_message =  ChatColor.translateAlternateColorCodes('&', nacked_command_target_message);
		target_captured =  ChatColor.translateAlternateColorCodes('&', nacked_target_captured);
	}

}

/*
 * Plugin entry point and holder of shared static state: the plugin instance, colour-translated
 * messages, the bow's name, lore and material, and the chat prefix and suffix. onEnable stores the
 * instance, writes the default config, runs loadconfig, then registers the listeners and the
 * command executor. loadconfig fills the messages, lore and name from config and registers the
 * crafting recipe. reloadconfig reloads the file, removes that recipe and clears the lore, so it
 * must be followed by loadconfig, as the command class does.
 */
package it.rennera.homingarrow;

import it.rennera.homingarrow.commands.info;
import it.rennera.homingarrow.external.Metrics;
import it.rennera.homingarrow.external.plusevent;
import it.rennera.homingarrow.listener.abmboss_event;
import it.rennera.homingarrow.listener.zeus.zeus_hit;
import it.rennera.homingarrow.listener.zeus.zeus_launch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin{
	/**
	 * Set in onEnable and cleared in onDisable, so getPlugin returns null outside that window.
	 */
	private static Plugin plugin;
	/**messaggi da modificare facilmente**/
	public static String command_target_message;
	/**
	 * Contains the %entity% placeholder that zeus_launch replaces with the target's display name.
	 */
	public static String target_captured;
	/**item**/
	public static final String ITEM_IDENTIFIER_ZEUS = "zeus";
	/**
	 * This default is replaced by item_name from config on every loadconfig.
	 */
	public static String ITEM_NAME = ChatColor.BLUE + "Zeus";
	public static final Material ITEM_MATERIAL_ZEUS = Material.BOW;	

	/**
	 * getDouble yields 0 when the MaxRotationAngle key is absent.
	 */
	public static double MaxRotationAngle;
	/**lore**/
	public static List<String> lore = new ArrayList<String>();
	/**prefix**/
	public static String prefix = ChatColor.GREEN + "[=" + ChatColor.DARK_AQUA  + "Homing" + ChatColor.DARK_RED + "Arrow" + ChatColor.GREEN + "=] ";
	public static String suffix = ChatColor.WHITE+" | " + ChatColor.RED + "Plugin by Arlowen (Standalone Version)";
	@Override
	public void onEnable() {
		// Must come first because loadconfig and addRecipe reach the config and the recipe key
		// through getPlugin.
		plugin = this;
		/**file config**/
		/**main config**/
		saveDefaultConfig();
		// saveDefaultConfig only writes config.yml from the jar when the file does not exist, so
		// loadconfig always has a file to read.
		loadconfig();
		/**metrics**/
		Metrics metrics;
		try {
			metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
		}
		/**metrics**/
		Bukkit.getConsoleSender().sendMessage(prefix+ChatColor.GOLD+"has been "+ChatColor.GREEN+"enabled"+suffix);
		/**registro eventi**/
		registerEvents(plugin, new abmboss_event(), new zeus_hit(),
				new zeus_launch(), new plusevent());
		/**registro comandi**/
		getCommand("homingarrow").setExecutor(new info());
	}

	@Override
	public void onDisable() {
		plugin = null;
		Bukkit.getConsoleSender().sendMessage(prefix+ChatColor.GOLD+"has been "+ChatColor.RED+"disabled"+suffix);
	}

	public static void registerEvents(Plugin plugin, Listener... listeners) {
		for (Listener listener : listeners) {
			Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
		}
	}

	public static Plugin getPlugin() {
		return plugin;
	}
	public static void addRecipe() {
		ItemStack is = new ItemStack(ITEM_MATERIAL_ZEUS);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(ITEM_NAME);
		im.setLore(lore);
		is.setItemMeta(im);
		is.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 5);
		is.addUnsafeEnchantment(Enchantment.DURABILITY, 2);
		// The recipe is keyed as ZeusBow under this plugin's namespace; reloadconfig removes that
		// same key before loadconfig adds it again.
		ShapedRecipe zeus = new ShapedRecipe(new NamespacedKey(getPlugin(), "ZeusBow"), is);
		// E marks two opposite corners, R the top-right corner, B the centre, and redstone fills
		// the other four cells.
		zeus.shape( 
				"EAR", 
				"ABA", 
				"AAE" 
		);
		zeus.setIngredient('R', Material.REDSTONE_BLOCK);
		zeus.setIngredient('E', Material.ENDER_PEARL);
		zeus.setIngredient('B', Material.BOW);
		zeus.setIngredient('A', Material.REDSTONE);
		Bukkit.addRecipe(zeus);
	}
	public static void reloadconfig(){
		/**carico la config**/
		main.getPlugin().reloadConfig();
		/**tolgo la vecchia ricetta**/
		Bukkit.removeRecipe(new NamespacedKey(getPlugin(), "ZeusBow"));
		/**cancello lore**/
		lore.clear();
	}
	/**
	 * The recipe is added last so its result uses the name and lore just loaded.
	 */
	public static void loadconfig(){
		/**controllo della config**/
		config_checker();
		/**command target messagge**/
		String nacked_command_target_message = getPlugin().getConfig().getString("command_target_message");
		String nacked_target_captured = getPlugin().getConfig().getString("target_captured");
		command_target_message = ChatColor.translateAlternateColorCodes('&', nacked_command_target_message);
		target_captured =ChatColor.translateAlternateColorCodes('&', nacked_target_captured);
		/**lore aggiungo linee di lore**/
		for (String s : getPlugin().getConfig().getStringList("lore")) {
			lore.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		// The plugin field is read directly here; it holds the same instance getPlugin returns.
		ITEM_NAME = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("item_name"));
		MaxRotationAngle = getPlugin().getConfig().getDouble("MaxRotationAngle");
		addRecipe();
	}
	/**
	 * The defaults are set only in the in-memory config and are never saved to the file.
	 */
	public static void config_checker(){
		/**controllo se esistono, se no setto i default**/
		if (getPlugin().getConfig().getString("item_name") == null) {
			getPlugin().getConfig().set("item_name", "§cError_404");
			// loadconfig later overwrites ITEM_NAME with the colour-translated config value, which
			// here is this same string.
			ITEM_NAME = "§cError_404";
		}
		// getString returns null only when the lore key is missing; a list value comes back as its
		// text form.
		if (getPlugin().getConfig().getString("lore") == null){
			getPlugin().getConfig().setDefaults(getPlugin().getConfig());
			// The marker line is added before loadconfig's loop, which then finds no lore entries
			// to append.
			lore.add("§cError_404");
		}		
	}
}

/*
 * Plugin entry point: on enable it writes the default config if none exists, loads settings into
 * static fields, and registers four listeners and the homingarrow command executor. The command
 * and listeners read these statics through getters. loadconfig fills them and adds the ZeusBow
 * crafting recipe, and reloadconfig must run before any repeated loadconfig. The plugin reference
 * is static too: it is set in onEnable and nulled in onDisable, so methods that use getPlugin work
 * only while the plugin is enabled. A main method prints a banner or the version when the jar is
 * started directly.
 */
package it.rennera.homingarrow.main;

import it.rennera.homingarrow.commands.info;
import it.rennera.homingarrow.listener.abmboss_event;
import it.rennera.homingarrow.listener.zeus.DeathCatch;
import it.rennera.homingarrow.listener.zeus.zeus_hit;
import it.rennera.homingarrow.listener.zeus.zeus_launch;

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

public class HomingArrow extends JavaPlugin {

    private static final String VERSION = "1.5.3";
    /**
     * Assigned in onEnable, and addRecipe, loadconfig, reloadconfig and config_checker all reach
     * the config and recipe key through it.
     */
    private static Plugin plugin;

    private static String command_target_message, target_captured;

    private static double MaxDistance, MaxRotationAngle;

    private static String sound, particlehit;

    private static boolean sounds;



    /**
     * Runs only when the jar is launched from the command line, not when the server loads the
     * plugin. "version", in any case, prints the version, and anything else prints the banner.
     */
    public static void main(String[] args) {

        if (args == null) {
            System.out.println("HomingArrow by Tobren");
            return;
        }

        String firstArg;

        // An empty argument array throws here, and the catch prints the banner.
        try {
            firstArg = args[0];
        }catch (IndexOutOfBoundsException e) {
            System.out.println("HomingArrow by Tobren");
            return;
        }

        switch (firstArg.toLowerCase()) {
            case "version":
                System.out.println("HomingArrow Version: " + getVERSION());
                break;
            default:
                System.out.println("HomingArrow by Tobren");
        }


    }


    public static String getVERSION() {
        return VERSION;
    }


    /**
     * Material names from CraftingMat, in order: entry n is used for the n-th shape letter
     * starting at A.
     */
    private static List<String> mats = new ArrayList<>();
    /**
     * CraftingRec rows are passed as they are to ShapedRecipe.shape, which takes one to three rows
     * of up to three characters each.
     */
    private static String[] recipemats;
    private static boolean useRecipe = true;

    private static String HitMessage;

    private static final String ITEM_IDENTIFIER_ZEUS = "zeus";
    private static String ITEM_NAME= ChatColor.BLUE + "Zeus";
    private static final Material ITEM_MATERIAL_ZEUS = Material.BOW;

    /**
     * Shared by the give command, the recipe result and config_checker. loadconfig appends to this
     * list, so reloadconfig clears it first.
     */
    public static List<String> lore = new ArrayList<>();

    public static String prefix = ChatColor.GREEN + "[=" + ChatColor.DARK_AQUA + "Homing" + ChatColor.DARK_RED + "Arrow" + ChatColor.GREEN + "=] ";
    public static String suffix =ChatColor.WHITE + " | " + ChatColor.RED + "Plugin by Tobren (Standalone Version)";

    @Override
    public void onEnable() {
        this.plugin = this;

        // Writes config.yml only when no file exists, so loadconfig reads any existing user
        // settings.
        saveDefaultConfig();
        // Needs the plugin field set above, because loadconfig reads the config through getPlugin
        // and keys the recipe with it.
        loadconfig();
        Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GOLD + "has been " + ChatColor.GREEN + "enabled" + suffix);
        //Register listeners/commands
        registerEvents(plugin, new abmboss_event(), new zeus_hit(), new zeus_launch(), new DeathCatch());
        getCommand("homingarrow").setExecutor(new info());

    }
    @Override
    public void onDisable() {
        this.plugin = null;
        Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GOLD + "has been " + ChatColor.RED + "disabled" + suffix);
    }

    public static void registerEvents(Plugin plugin, Listener... listeners) {
        for (Listener listener : listeners) {
            Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
        }
    }
    public static Plugin getPlugin() {
        return plugin;
    }

    /**
     * Builds the result bow the same way as the give command, so crafted and given bows share
     * name, lore and enchantments and zeus_launch treats them alike.
     */
    private static void addRecipe() {
        if (!useRecipe) {
            return;
        }
        ItemStack is = new ItemStack(getITEM_MATERIAL_ZEUS());
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(getITEM_NAME());
        im.setLore(lore);
        is.setItemMeta(im);
        is.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 5);
        is.addUnsafeEnchantment(Enchantment.DURABILITY, 2);
        // reloadconfig removes the "ZeusBow" recipe before this runs again, so the key is free on
        // reload.
        NamespacedKey namespacedKey = new NamespacedKey(HomingArrow.getPlugin(), "ZeusBow");
        ShapedRecipe zeus = new ShapedRecipe(namespacedKey, is);

        // The shape must be set before setIngredient, which accepts only letters that appear in
        // the shape.
        zeus.shape(recipemats);

        char[] letter = new char[]{
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I'
        };

        // Letters are matched by position: with three materials, A gets mats[0], B gets mats[1]
        // and C gets mats[2]. The letter array holds nine entries, so at most nine materials fit.
        for (int i=1;i<=mats.size();i++) {
            zeus.setIngredient(letter[i - 1], getMat(letter[i - 1]));
        }

        Bukkit.addRecipe(zeus);

    }

    @SuppressWarnings("deprecation")
    private static Material getMat(char ch) {
        switch(ch) {
            case 'A':
                return Material.getMaterial(mats.get(0));
            case 'B':
                return Material.getMaterial(mats.get(1));
            case 'C':
                return Material.getMaterial(mats.get(2));
            case 'D':
                return Material.getMaterial(mats.get(3));
            case 'E':
                return Material.getMaterial(mats.get(4));
            case 'F':
                return Material.getMaterial(mats.get(5));
            case 'G':
                return Material.getMaterial(mats.get(6));
            case 'H':
                return Material.getMaterial(mats.get(7));
            case 'I':
                return Material.getMaterial(mats.get(8));


        }
        return null;
    }

    /**
     * Removes only this plugin's ZeusBow recipe, so that loadconfig can add it again. Lore is
     * cleared because loadconfig appends to it.
     */
    public static void reloadconfig() {
        // Rereads the file from disk and discards in-memory changes, such as the error markers
        // config_checker sets.
        getPlugin().reloadConfig();
        Bukkit.removeRecipe(new NamespacedKey(getPlugin(), "ZeusBow"));
        lore.clear();
    }

    /**
     * Reads the messages, appends the lore, sets the name and recipe fields, then calls addRecipe
     * so the recipe uses the new name and lore. config_checker runs after addRecipe, so its
     * fallback name and lore affect later gives but not the recipe already added.
     */
    public static void loadconfig() {
        String nacked_command_target_message = getPlugin().getConfig().getString("command_target_message");
        String nacked_target_captured = getPlugin().getConfig().getString("target_captured");
        String rawHitMessage = getPlugin().getConfig().getString("HitMessage");
        // Turns &-codes into the server's colour codes; for example, "&aHi" becomes green "Hi".
        command_target_message = ChatColor.translateAlternateColorCodes('&', nacked_command_target_message);
        target_captured = ChatColor.translateAlternateColorCodes('&', nacked_target_captured);
        HitMessage = ChatColor.translateAlternateColorCodes('&', rawHitMessage);
        MaxDistance = getPlugin().getConfig().getDouble("MaxDistance");

        getPlugin().getConfig().getStringList("lore").stream().forEach(s -> lore.add(ChatColor.translateAlternateColorCodes('&', s)));
        // The current name is passed as the fallback, but when item_name is absent config_checker
        // below then replaces the name with an error marker.
        ITEM_NAME = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("item_name", ITEM_NAME));


        MaxRotationAngle = getPlugin().getConfig().getDouble("MaxRotationAngle");
        // Replaces the list instead of appending to it, so unlike lore it needs no clearing before
        // a reload.
        mats = plugin.getConfig().getStringList("CraftingMat");
        recipemats = plugin.getConfig().getStringList("CraftingRec").toArray(new String[0]);
        useRecipe = plugin.getConfig().getBoolean("useRecipe");

        addRecipe();

        config_checker();

    }


    public static void config_checker() {
        // Writes the marker only into the in-memory config; nothing here saves it to disk.
        if (getPlugin().getConfig().getString("item_name") == null) {
            getPlugin().getConfig().set("item_name", ChatColor.RED + "Error_404");
            ITEM_NAME = ChatColor.RED + "Error_404";
        }

        // Triggered only by a missing lore value, and the marker line is added after the recipe
        // has already been built.
        if (getPlugin().getConfig().getString("lore") == null) {
            getPlugin().getConfig().setDefaults(getPlugin().getConfig());
            lore.add(ChatColor.RED + "Error_404");
        }

    }

    public static String getITEM_IDENTIFIER_ZEUS() {
        return ITEM_IDENTIFIER_ZEUS;
    }

    public static Material getITEM_MATERIAL_ZEUS(){
        return ITEM_MATERIAL_ZEUS;
    }

    public static String getITEM_NAME() {
        return ITEM_NAME;
    }

    public static String getCommand_target_message() {
        return command_target_message;
    }

    public static String getTarget_captured() {
        return target_captured;
    }

    public static double getMaxRotationAngle() {
        return MaxRotationAngle;
    }

    public static double getMaxDistance() {
        return MaxDistance;
    }

}

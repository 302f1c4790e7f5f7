/*
 * Handles the homingarrow command: with no arguments it reports the plugin version, "reload"
 * rereads the config, "give" hands the configured bow to the sender or to a named player, and a
 * tracking-mode name sets the sender's mode in TrackingAPI. The bow is built from HomingArrow's
 * static name, lore and material, so a given bow matches a crafted one only after loadconfig has
 * run. Every path returns true, so the server never prints the command's usage text.
 */
package it.rennera.homingarrow.commands;

import it.rennera.homingarrow.lib.TrackingAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;

import static it.rennera.homingarrow.main.HomingArrow.*;

public class info implements CommandExecutor {

    /**
     * Set by each two-argument give, and it keeps the last looked-up player between calls.
     */
    public Player command_target;
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        if (cmd.getName().equalsIgnoreCase("homingarrow")) {
            if (args.length == 0) {
                PluginDescriptionFile pdf = getPlugin().getDescription();
                sender.sendMessage(prefix + "Verion: " + pdf.getVersion() + suffix);
                return true;
            }
            if (args.length == 1) {
                 if (args[0].equalsIgnoreCase("reload")) {
                     if (sender.hasPermission("homingarrow.reload")) {
                         // Order matters: reloadconfig clears lore and removes the ZeusBow recipe, and then
                         // loadconfig adds them again; without the clear, lore lines would be
                         // appended twice.
                         reloadconfig();
                         loadconfig();
                         sender.sendMessage(prefix + "Config reloaded");
                         return true;
                     } else {
                         sender.sendMessage(prefix + "You've no permission!");
                         return true;
                     }
                 }

                // Without the give permission, "give" falls through to the mode check below; it is
                // not a mode name, so nothing happens and no reply is sent.
                if (args[0].equalsIgnoreCase("give") && sender.hasPermission("homingarrow.give")) {

                    if (!(sender instanceof Player)) {
                        sender.sendMessage(prefix + "Only players can run this command");
                        return true;
                    }

                    // Built the same way as addRecipe builds it: configured name and lore, with
                    // Power 5 and Unbreaking 2 added through addUnsafeEnchantment, which skips the
                    // level and item checks. zeus_launch recognises the bow only by its material
                    // and display name.
                    ItemStack is = new ItemStack(getITEM_MATERIAL_ZEUS());
                    ItemMeta im = is.getItemMeta();
                    im.setDisplayName(getITEM_NAME());
                    im.setLore(lore);
                    is.setItemMeta(im);
                    is.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 5);
                    is.addUnsafeEnchantment(Enchantment.DURABILITY, 2);
                    Player p = (Player) sender;
                    p.getInventory().addItem(is);
                    sender.sendMessage(getCommand_target_message());
                    return true;
                }

                // checkString ignores case, and upper-casing lets valueOf match the enum constant,
                // e.g. "mob" becomes MOB.
                if (TrackingAPI.checkString(args[0].toUpperCase())) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(prefix + "Only players can run this command");
                        return true;
                    }
                    TrackingAPI.type tracktype = TrackingAPI.type.valueOf(args[0].toUpperCase());
                    // Setting a mode also drops any locked target, so the next shot searches under
                    // the new mode.
                    TrackingAPI.setPlayermap((Player) sender, tracktype);
                }

            }
            else if (args.length == 2) {
                if (args[0].equalsIgnoreCase("give") && sender.hasPermission("homingarrow.give")) {
                    try {
                        // getPlayer looks up online players by name, and an unknown or offline
                        // name gives null, which is handled below.
                        command_target = Bukkit.getPlayer(args[1]);
                    } catch (Exception e) {
                        sender.sendMessage(getCommand_target_message());
                    }
                    if (command_target == null) {
                        sender.sendMessage(getCommand_target_message());
                        return true;
                    }

                    ItemStack is = new ItemStack(getITEM_MATERIAL_ZEUS());

                    ItemMeta im = is.getItemMeta();
                    im.setDisplayName(getITEM_NAME());
                    im.setLore(lore);
                    is.setItemMeta(im);
                    is.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 5);
                    is.addUnsafeEnchantment(Enchantment.DURABILITY, 2);
                    command_target.getInventory().addItem(is);
                    // The confirmation goes to the receiving player, not to the sender.
                    command_target.sendMessage(getCommand_target_message());
                    return true;

                }
            }
            else  {
                // Only three or more arguments reach this reply, and unmatched one- or
                // two-argument input gets no reply at all.
                sender.sendMessage(prefix + "Unkown Command");
            }
            return true;
        }
        return true;
    }
}

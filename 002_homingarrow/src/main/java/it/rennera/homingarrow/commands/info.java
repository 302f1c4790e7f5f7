/*
 * Handles the /homingarrow command. With no arguments it reports the plugin version. With reload
 * it rebuilds the config through main. With give it builds the custom bow from main's shared name,
 * lore and material and puts it in the inventory of the sender or of a named online player. Each
 * branch checks its own permission node and replies with main's prefix, and every path returns
 * true.
 */
package it.rennera.homingarrow.commands;

import it.rennera.homingarrow.main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;

public class info implements CommandExecutor{
	/**
	 * Holds the player found by the two-argument give; the field keeps its value between calls and
	 * is reassigned on each such call.
	 */
	public Player command_target;
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// getName is the registered command name, so this matches even when the command was typed
		// through an alias.
		if(cmd.getName().equalsIgnoreCase("homingarrow")){
			if (args.length == 0){
				// The version comes from the plugin's description file (plugin.yml), not from
				// config.yml.
				PluginDescriptionFile pdf = main.getPlugin().getDescription();
				sender.sendMessage(main.prefix+"Verion: "+pdf.getVersion()+main.suffix);
				return true;
			}
			/**provo ad estrarre il comando**/
			if(args.length == 1){
				/** /homingarrow command**/
				if(args[0].equalsIgnoreCase("reload")){
					if(sender.hasPermission("homingarrow.reload")){
						main.reloadconfig();
						// reloadconfig empties the lore and removes the Zeus recipe, so loadconfig must run
						// right after it to rebuild both.
						main.loadconfig();
						sender.sendMessage(main.prefix+"Config reloaded");	
						return true;
					}
					else{
						sender.sendMessage(main.prefix+"You've no permission!");
						return true;
					}
				}
				/** /homingarrow give **/
				
				if(args[0].equalsIgnoreCase("give")){
					// A sender without this permission falls through to the final return true and
					// gets no reply.
					if(sender.hasPermission("homingarrow.give")){
						if(!(sender instanceof Player)){
							sender.sendMessage(main.prefix+"Only players can run this command");
							return true;
						}
						// Built the same way as the recipe output in main.addRecipe, so its
						// display name equals main.ITEM_NAME and the bow passes zeus_launch's name
						// check.
						ItemStack is = new ItemStack(main.ITEM_MATERIAL_ZEUS);
						ItemMeta im = is.getItemMeta();
						im.setDisplayName(main.ITEM_NAME);
						im.setLore(main.lore);
						is.setItemMeta(im);
						// addUnsafeEnchantment adds the enchantments without Bukkit's usual checks
						// on level and item type.
						is.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 5);
						is.addUnsafeEnchantment(Enchantment.DURABILITY, 2);
						Player p = (Player) sender;
						p.getInventory().addItem(is);
						sender.sendMessage(main.command_target_message);
						return true;
					}
				}
			}
			//target command
			else if(args.length == 2){
				if(args[0].equalsIgnoreCase("give")){
					if(sender.hasPermission("homingarrow.give")){
						try {
							// Bukkit.getPlayer only looks among online players and returns null
							// when none matches.
							command_target = Bukkit.getPlayer(args[1]);
						} catch (Exception x){
							sender.sendMessage(main.command_target_message);
						}
						// player is offline or unknown
						if (command_target == null) {
							sender.sendMessage(main.prefix+"Player not found");
							return true;
						}
						ItemStack is = new ItemStack(main.ITEM_MATERIAL_ZEUS);
						ItemMeta im = is.getItemMeta();
						im.setDisplayName(main.ITEM_NAME);
						im.setLore(main.lore);
						is.setItemMeta(im);
						is.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 5);
						is.addUnsafeEnchantment(Enchantment.DURABILITY, 2);
						command_target.getInventory().addItem(is);								
						// The confirmation goes to the receiving player, not to the sender who ran
						// the command.
						command_target.sendMessage(main.command_target_message);
						return true;
					}
				}
			}else{
				sender.sendMessage(main.prefix+"Unkown Command");
				return true;
			}
		}
		// Returning true here as well means Bukkit never prints the command's usage text.
		return true;
	}
}

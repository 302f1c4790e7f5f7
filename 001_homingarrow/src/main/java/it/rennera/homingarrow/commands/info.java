/*
 * Handles the /homingarrow command. With no arguments it reports the plugin version, "reload"
 * re-reads the config and rebuilds the cached messages, and "give" hands a Zeus bow to the sender
 * or to a named online player. The bow is built from the same static name, material and lore that
 * main uses for its recipe, so zeus_launch recognizes it by its display name. The single executor
 * instance keeps the last looked-up player in command_target between calls.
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
	
	public Player command_target;
	 @Override
     public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		 if(cmd.getName().equalsIgnoreCase("homingarrow")){
		 if(args.length==0){
			 PluginDescriptionFile pdf = main.getPlugin().getDescription();
			 sender.sendMessage(main.prefix +"Verion: " + pdf.getVersion() + main.suffix);
			 return true;
		 }
		 else if(args.length == 1){
			 if(args[0].equalsIgnoreCase("reload")){
				 if(sender.hasPermission("homingarrow.reload")){
					 // Order matters: loadconfig reads getConfig, so the file must be reloaded
					 // first or the old values would be translated again.
					 main.reloadconfig();
					 main.loadconfig();
					 sender.sendMessage(main.prefix + "Config reloaded");
					 return true;
				 }
				 else{
					 sender.sendMessage(main.prefix + "You've no permission!");
					 return true;
				 }
			 }else if(args[0].equalsIgnoreCase("give")){
				 if(sender.hasPermission("homingarrow.give")){
					 
					 
					 // Console senders have no inventory, so a give without a name stops here; a
					 // sender lacking homingarrow.give gets no reply and the method ends with
					 // false.
					 if (!(sender instanceof Player)) {
							sender.sendMessage(main.prefix  + "Only players can run this command");
							return true;
					 }
					 
					 
					 ItemStack is = new ItemStack(main.ITEM_MATERIAL_ZEUS);
					 ItemMeta im = is.getItemMeta();
					 im.setDisplayName(main.ITEM_NAME_ZEUS);
					 im.setLore(main.lore_zeus);
					 is.setItemMeta(im);
					 
					 // addUnsafeEnchantment skips the level and item checks of addEnchantment;
					 // Power 5 and Unbreaking 2 match the recipe result.
					 is.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 5);
					 is.addUnsafeEnchantment(Enchantment.DURABILITY, 2);
					 
					 
					 Player p = (Player) sender;
					 p.getInventory().addItem(is);
					 
					 sender.sendMessage(main.command_target_message);
					 return true;
					 }
			 }
				
				
			}
		 else if(args.length == 2){
			 if(args[0].equalsIgnoreCase("give")){
				 if(sender.hasPermission("homingarrow.give")){
				 try{
					 command_target = Bukkit.getPlayer(args[1]);
				 }catch(Exception e){
					 sender.sendMessage(main.command_target_message);
				 }
				 // target is not online
				 if(command_target == null){
					 sender.sendMessage(main.prefix + "Player not found");
					 return true;
				 }
					 ItemStack is = new ItemStack(main.ITEM_MATERIAL_ZEUS);
					 ItemMeta im = is.getItemMeta();
					 im.setDisplayName(main.ITEM_NAME_ZEUS);
					 im.setLore(main.lore_zeus);
					 is.setItemMeta(im);
					 
					 is.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 5);
					 is.addUnsafeEnchantment(Enchantment.DURABILITY, 2);
					 
					 
					 
					 command_target.getInventory().addItem(is);
					 // The confirmation goes to the receiving player, not to the sender.
					 command_target.sendMessage(main.command_target_message);
					 return true;
				 }
			 }
		 }
			 
			 else{
				 // Reached for three or more arguments; an unknown one- or two-argument form
				 // instead falls through to false.
				 sender.sendMessage(main.prefix + "Unkown Command");
				 return true;
			 }
		 
		 
		 }
		return false;
	 
	 }
		
	}

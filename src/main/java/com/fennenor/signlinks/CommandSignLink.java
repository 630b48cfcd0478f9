package com.fennenor.signlinks;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /signlink <url> by binding the URL to the sign the player looks at within 5 blocks,
 * always returning true so Bukkit never prints its own usage text.
 */
public class CommandSignLink implements CommandExecutor {

	private final boolean legacy;
	SignLinks main = (SignLinks) Bukkit.getPluginManager().getPlugin("SignLinks");
	
	public CommandSignLink(String version) {
		// Servers from 1.8 to 1.12 take the Set-based getTargetBlock below, and all later versions
		// take getTargetBlockExact.
		legacy = version.startsWith("1.8") || version.startsWith("1.9") || version.startsWith("1.10") || version.startsWith("1.11") || version.startsWith("1.12");
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Senders without permission get no reply at all.
		if (!sender.hasPermission("signlinks.create")) return true; //No perms
		// Console and other non-player senders are silently ignored.
		if (sender instanceof Player) {
			Player player = (Player)sender;
			if (args.length == 1) { //If a sign URL was provided
				Block block = null;
				Class playerClass = Player.class;
				try {
					if (legacy) {
						Set<Material> blocks = new TreeSet<>(); //Create empty set
						blocks.add(Material.AIR); //Air is treated as transparent
						Method getTargetBlock = playerClass.getMethod("getTargetBlock", Set.class, int.class); //Get method from class
						block = (Block) getTargetBlock.invoke(player, blocks, 5); //Target the current block
					} else { //The below is a bit of a hack to prevent compilation errors from using pre-1.13 compilers
						Class fluidCollisionModeClass = Class.forName("org.bukkit.FluidCollisionMode"); //Get FluidCollisionMode enum
						Method valueOf = fluidCollisionModeClass.getMethod("valueOf", String.class); //Get FluidCollisionMode enum constant
						Method getTargetBlock = playerClass.getMethod("getTargetBlockExact", int.class, fluidCollisionModeClass); //Get method from class
						Object never = valueOf.invoke(null, "NEVER"); //NEVER will cause the returned block to ignore fluids
						block = (Block) getTargetBlock.invoke(player, 5, never);  //Target the current block
					}	
				} catch (ReflectiveOperationException e) {
					e.printStackTrace(); //Shouldn't happen
				}
				// Block stays null if reflection failed or nothing is within range; the name check
				// matches every material containing SIGN.
				if (block != null && block.getType().toString().contains("SIGN")) { //If the block is a sign
					//Generate random UUID for a new link
					UUID uuid = main.locations.containsKey(block.getLocation()) ? main.locations.get(block.getLocation()).getUuid() : UUID.randomUUID();
					//Record sign to config
					main.signConfig.set(uuid.toString()+".location", block.getLocation());
					main.signConfig.set(uuid.toString()+".link", args[0]);
					// Saved to disk before the map is updated, and a failed save is only printed,
					// so the map is updated anyway.
					main.saveSignConfig();
					//Register sign localy
					main.locations.put(block.getLocation(), new UUIDStringPair(uuid, args[0]));
					//Made sign
					player.sendMessage(ChatColor.GREEN + "New sign link created successfully!");
				} else {
					//Not a sign
					player.sendMessage(ChatColor.RED + "You must be looking at a sign to do this.");
				}
			} else { //No URL provided
				player.sendMessage(ChatColor.RED + "Usage: /signlink <url>"); //Send usage
			}
		}
		return true;
	}

}

/*
 * Bukkit plugin that ties sign block locations to URLs. On enable it reads the server version,
 * loads signs.yml into an in-memory map from location to a UUID and link pair, and registers the
 * signlink command executor and itself as an event listener. Clicking a registered sign sends the
 * player a clickable chat message that opens the link. Breaking one removes it from both the map
 * and signs.yml, or cancels the break if the player lacks the remove permission. The map and
 * signConfig are public so the command executor can write new links into both.
 */
package com.fennenor.signlinks;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class SignLinks extends JavaPlugin implements Listener {
	
	private String version = null;
	private String mcVersion = "";
	
	/**
	 * Each value's UUID is the top-level key of that sign's section in signs.yml, so this map and
	 * the file must always be changed together.
	 */
	public HashMap<Location, UUIDStringPair> locations = new HashMap<Location, UUIDStringPair>();
	public FileConfiguration config = getConfig();
	/**
	 * Stays null until generateSignConfig loads signs.yml; if that load throws, it remains null.
	 */
	public FileConfiguration signConfig = null;
	
	public void saveSignConfig() {
		try {
			File signConfigFile = new File(getDataFolder() + "/signs.yml");
			signConfig.save(signConfigFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void fetchVersion() { //Determines the server package version and the Minecraft version
		//First, get version
		String ver = Bukkit.getServer().getClass().getPackage().getName(); //Get server package name
		// Keeps only the text after the last dot of the server's package name, which the
		// reflective lookups below splice into class names.
		version = ver.substring(ver.lastIndexOf('.')+1); //Reduce to the version part of the package name
		//Second, get mcVersion
		try {
			// If any reflective step fails, mcVersion stays "", which CommandSignLink's prefix
			// checks treat as non-legacy.
			Class craftServerClass = Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer");
			Class nmsServerClass = Class.forName("net.minecraft.server." + version + ".MinecraftServer");
			Method getServer = craftServerClass.getDeclaredMethod("getServer");
			Method getVersion = nmsServerClass.getDeclaredMethod("getVersion");
			Object craftServer = Bukkit.getServer();
			Object nmsServer = getServer.invoke(craftServer);
			mcVersion = (String) getVersion.invoke(nmsServer);
		} catch (SecurityException | IllegalArgumentException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	private void makeConfig() {
		// With copyDefaults, the key is written into config.yml only when it is absent, so a value
		// the user edited is kept.
		config.addDefault("click-here-message", "&9> Click here <");
		config.options().copyDefaults(true);
		saveConfig();
	}
	
	private void loadSignConfig() { //Load sign config
		for (String key : signConfig.getKeys(false)) {
			// Every top-level key must parse as a UUID, or fromString throws and stops the rest of
			// onEnable; the location is read back as the serialized Location the command stored.
			locations.put((Location) signConfig.get(key+".location"), new UUIDStringPair(UUID.fromString(key), signConfig.getString(key+".link")));
		}
	}
	
	private void generateSignConfig() {
		try {
			File signConfigFile = new File(getDataFolder() + "/signs.yml");
			// An empty file is created on first run so the load below succeeds with no keys.
			if (!signConfigFile.exists()) {
			    signConfigFile.getParentFile().mkdirs();
			    signConfigFile.createNewFile();
			}
			YamlConfiguration signConfig = new YamlConfiguration();
			signConfig.load(signConfigFile);
			this.signConfig = signConfig;
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
    @Override
    public void onEnable() {
    	// Order matters: mcVersion must be set before the command is built, and signConfig must be
    	// loaded before loadSignConfig reads it.
    	fetchVersion();
    	generateSignConfig();
    	makeConfig();
    	getCommand("signlink").setExecutor(new CommandSignLink(mcVersion));
		Bukkit.getPluginManager().registerEvents(this, this);
    	loadSignConfig();
    }

    @Override
    public void onDisable() {
    	//Nothing to do yet...
    }
    
    @EventHandler
    public void clickSign(PlayerInteractEvent event) {
    	Block block = event.getClickedBlock();
    	if (block == null) return; //The event also fires when no block is clicked
    	// The name test matches any sign material, standing or wall; the map lookup decides
    	// whether it is actually linked.
    	if (block.getType().toString().contains("SIGN") && locations.containsKey(block.getLocation())) {
            TextComponent message = new TextComponent(ChatColor.translateAlternateColorCodes('&', config.getString("click-here-message")));
            message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, locations.get(block.getLocation()).getString()));
            message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(locations.get(block.getLocation()).getString()).color(ChatColor.AQUA).create()));
            event.getPlayer().spigot().sendMessage(message);
    	}
    }
    
    /**
     * Breaks already cancelled elsewhere are skipped, so their links stay registered.
     */
    @EventHandler(ignoreCancelled = true)
    public void removeSign(BlockBreakEvent event) {
    	Player player = event.getPlayer();
    	Block block = event.getBlock();
    	if (block == null) return; //Avoid errors if there is no block present
    	Location location = block.getLocation();
    	if (block.getType().toString().contains("SIGN") && locations.containsKey(location)) {
    		if (!player.hasPermission("signlinks.remove")) {
    			player.sendMessage(ChatColor.RED + "No permission!");
    			// Cancelling keeps the sign in place, so its link stays valid in the map and file.
    			event.setCancelled(true);
    			return;
    		}
    		// Setting the UUID key to null drops that whole section, both location and link.
    		signConfig.set(locations.get(location).getUuid().toString(), null);
    		saveSignConfig();
    		locations.remove(location);
    		player.sendMessage(ChatColor.GREEN + "Sign link removed successfully!");
    	}
    }
}

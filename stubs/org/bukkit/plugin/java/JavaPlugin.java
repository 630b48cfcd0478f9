// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private final FileConfiguration config = new YamlConfiguration();
	private File dataFolder;

	public void init(File dataFolder) throws Exception {
		this.dataFolder = dataFolder;
		File configFile = new File(dataFolder, "config.yml");
		// A missing file leaves the config empty, and no jar defaults are read, unlike Bukkit.
		if (configFile.exists()) config.load(configFile);
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			config.save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return Bukkit.getServer().getCommand(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}

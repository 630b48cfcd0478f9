// Stand-in for a 1.16.5 CraftBukkit server that reads a player's actions from its console.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.minecraft.server.v1_16_R3.MinecraftServer;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer {
	private final Map<String, JavaPlugin> plugins = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	/**
	 * A new instance each call, unlike CraftBukkit.
	 */
	public MinecraftServer getServer() {
		return new MinecraftServer();
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	/**
	 * The plugin argument is ignored, unlike Bukkit.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Ignores EventPriority and calls handlers in reflection order, unlike Bukkit.
	 */
	private void callEvent(Event event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				if (handler != null && method.getParameterTypes()[0].isInstance(event) && !(handler.ignoreCancelled() && event.isCancelled())) {
					method.invoke(listener, event);
				}
			}
		}
	}

	private static Block block(String[] words) {
		return new Block(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), words.length > 4 ? Material.valueOf(words[4]) : Material.AIR);
	}

	/**
	 * Unlike CraftBukkit, loads one plugin from plugin.yml, then treats console lines as one
	 * player's actions until stop; unknown commands print nothing.
	 */
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer();
		Bukkit.setServer(server);
		Map<String, Object> description = new Yaml().load(CraftServer.class.getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		server.plugins.put(name, plugin);
		plugin.init(new File(args.length > 0 ? args[0] : "plugins", name));
		for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
			server.commands.put(command, new Command());
		}
		plugin.onEnable();
		Player player = new Player();
		Scanner console = new Scanner(System.in);
		for (String line; console.hasNextLine() && !(line = console.nextLine()).equals("stop");) {
			String[] words = line.trim().split(" +");
			switch (words[0]) {
			case "look":
				player.target = block(words);
				break;
			case "perm":
				player.permissions.add(words[1]);
				break;
			case "click":
				server.callEvent(new PlayerInteractEvent(player, words.length > 1 ? block(words) : null));
				break;
			case "break":
				server.callEvent(new BlockBreakEvent(block(words), player));
				break;
			default:
				Command command = words[0].startsWith("/") ? server.commands.get(words[0].substring(1)) : null;
				if (command != null) command.execute(player, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			}
		}
		plugin.onDisable();
	}
}

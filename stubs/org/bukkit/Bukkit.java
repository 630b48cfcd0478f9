// Stand-in for Bukkit's Bukkit class.
package org.bukkit;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;

public final class Bukkit {
	private static CraftServer server;

	public static void setServer(CraftServer server) {
		Bukkit.server = server;
	}

	public static CraftServer getServer() {
		return server;
	}

	/**
	 * Returns the server, not a PluginManager.
	 */
	public static CraftServer getPluginManager() {
		return server;
	}
}

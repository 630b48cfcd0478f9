// Stand-in for Bukkit's Player: the one player at the console.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.FluidCollisionMode;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	public final Set<String> permissions = new HashSet<>();
	public Block target;

	/**
	 * Only names added by perm count; Bukkit also grants defaults and ops.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public void sendMessage(BaseComponent component) {
		System.out.println(component.toPlainText() + " [" + component.getClickEvent().getValue() + "]");
	}

	public Player spigot() {
		return this;
	}

	public Block getTargetBlockExact(int maxDistance, FluidCollisionMode fluidCollisionMode) {
		return target;
	}
}

// Stand-in for Bukkit's PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerInteractEvent extends Event {
	public PlayerInteractEvent(Player player, Block block) {
		super(player, block);
	}

	public Block getClickedBlock() {
		return block;
	}
}

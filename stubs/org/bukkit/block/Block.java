// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location location;
	/**
	 * Fixed here; Bukkit's Block can change type.
	 */
	private final Material type;

	public Block(int x, int y, int z, Material type) {
		location = new Location(x, y, z);
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}
}

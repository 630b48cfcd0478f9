// Stand-in for Bukkit's block types.
package org.bukkit;

public enum Material {
	AIR, STONE, OAK_SIGN, OAK_WALL_SIGN
}

// Stand-in for Bukkit's Location: block coordinates.
package org.bukkit;

public class Location {
	public int x;
	public int y;
	public int z;

	public Location() {
	}

	public Location(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Ignores world and uses ints, unlike Bukkit.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Location)) return false;
		Location location = (Location) other;
		return x == location.x && y == location.y && z == location.z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}
}

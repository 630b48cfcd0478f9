// Stand-in for the 1.16.5 Minecraft server that CraftBukkit wraps.
package net.minecraft.server.v1_16_R3;

public class MinecraftServer {
	public String getVersion() {
		return "1.16.5";
	}
}

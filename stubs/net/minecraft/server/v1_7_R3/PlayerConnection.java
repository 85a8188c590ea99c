// Stand-in for the CraftBukkit v1_7_R3 internals, which no registry serves.
package net.minecraft.server.v1_7_R3;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerConnection {

	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(PacketPlayOutWorldParticles packet) {
		Bukkit.getServer().log(player.getName() + " <- " + packet);
	}
}

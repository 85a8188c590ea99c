// Stand-in for the CraftBukkit v1_7_R3 internals, which no registry serves.
package net.minecraft.server.v1_7_R3;

import org.bukkit.entity.Player;

public class EntityPlayer {

	public PlayerConnection playerConnection;

	public EntityPlayer(Player player) {
		playerConnection = new PlayerConnection(player);
	}
}

// Stand-in for the CraftBukkit v1_7_R3 internals, which no registry serves.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import java.util.Set;

import net.minecraft.server.v1_7_R3.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {

	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name, Set<String> permissions) {
		super(name, permissions);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}

// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Holds only world and coordinates, no block type.
 */
public class Block {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getRelative(BlockFace face) {
		return new Block(world, x + face.x, y + face.y, z + face.z);
	}

	public Location getLocation() {
		return new Location(world, x, y, z, 0, 0);
	}
}

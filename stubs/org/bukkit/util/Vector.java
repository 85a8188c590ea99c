// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

public class Vector {

	/**
	 * Public, immutable fields, unlike Bukkit's mutable ones.
	 */
	public final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location toLocation(World world) {
		return new Location(world, x, y, z, 0, 0);
	}

	public double distance(Vector o) {
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}
}

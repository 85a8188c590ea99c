// Stand-in for the CraftBukkit v1_7_R3 internals, which no registry serves.
package net.minecraft.server.v1_7_R3;

public class PacketPlayOutWorldParticles {

	private final String shown;

	/**
	 * Only builds a printable line, not packet data.
	 */
	public PacketPlayOutWorldParticles(String name, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int count) {
		shown = "particles " + name + " at " + x + " " + y + " " + z + " offset " + offsetX + " " + offsetY + " " + offsetZ + " speed " + speed + " count " + count;
	}

	@Override
	public String toString() {
		return shown;
	}
}

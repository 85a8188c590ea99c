// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only logs; Bukkit sends these to nearby players.
	 */
	public void playEffect(Location location, Effect effect, int data) {
		Bukkit.getServer().log(name + ": effect " + effect + " at " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().log(name + ": sound " + sound + " at " + location);
	}
}

// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A class exposing worlds, players and commands as public fields; Bukkit's Server is an interface.
 */
public class Server {

	public final Map<String, World> worlds = new HashMap<String, World>();
	public final List<Player> players = new ArrayList<Player>();
	public final Map<String, Command> commands = new HashMap<String, Command>();
	/** Every message, sound, effect, teleport and packet, as printed. */
	public final List<String> log = new ArrayList<String>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void log(String line) {
		log.add(line);
		System.out.println(line);
	}
}

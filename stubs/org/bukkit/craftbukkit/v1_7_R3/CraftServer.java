// Stand-in for the CraftBukkit server, a host program that is not rebuilt here. It loads the
// plug-in as the real server does and then runs one typed line at a time (see README.md).
package org.bukkit.craftbukkit.v1_7_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class CraftServer extends Server {

	private final JavaPlugin plugin;
	private final Map<String, Map<String, Object>> permissions;
	private final CommandSender console = message -> log("console <- " + message);

	/** Reads plugin.yml, creates its main class, binds its commands and enables it. */
	public CraftServer(File folder) throws ReflectiveOperationException {
		Bukkit.setServer(this);
		world("world");
		// Loads one plug-in named by plugin.yml on the class path, not from jars in a plugins
		// folder.
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		permissions = (Map<String, Map<String, Object>>) yml.get("permissions");
		for (Map.Entry<String, Map<String, Object>> c : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
			Command command = new Command();
			commands.put(c.getKey(), command);
			for (String alias : (List<String>) c.getValue().get("aliases"))
				commands.put(alias, command);
		}
		String name = (String) yml.get("name");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(folder, "plugins/" + name));
		plugin.onEnable();
	}

	public World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	/**
	 * One action a line: "join NAME [op] [+perm|-perm ...]", "NAME|console /COMMAND [args]",
	 * "NAME move WORLD X Y Z [YAW PITCH]" or "tick N".
	 */
	public void handle(String line) throws ReflectiveOperationException {
		String[] w = line.trim().split("\\s+");
		if (w[0].isEmpty() || w[0].startsWith("#"))
			return;
		if (w[0].equals("join")) {
			join(w[1], Arrays.asList(w).subList(2, w.length));
			return;
		}
		if (w[0].equals("tick")) {
			for (int i = Integer.parseInt(w[1]); i > 0; i--)
				getScheduler().tick();
			return;
		}
		CommandSender sender = w[0].equals("console") ? console : null;
		for (Player p : players)
			if (p.getName().equals(w[0]))
				sender = p;
		if (sender == null || w.length < 2) {
			log("unknown player or line: " + line);
		} else if (w[1].equals("move") && sender instanceof Player) {
			Player p = (Player) sender;
			float yaw = w.length > 6 ? Float.parseFloat(w[6]) : 0, pitch = w.length > 7 ? Float.parseFloat(w[7]) : 0;
			p.location = new Location(world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]), yaw, pitch);
			getPluginManager().callEvent(new PlayerMoveEvent(p));
		} else if (commands.containsKey(w[1].substring(1))) {
			// Ignores the executor's result and any command permission, where Bukkit checks
			// permission and sends usage on false.
			commands.get(w[1].substring(1)).execute(sender, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
		} else {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		}
	}

	/** A permission is granted by its plugin.yml default (true, or op for operators), then changed by +perm and -perm. */
	private void join(String name, List<String> options) {
		Set<String> granted = new HashSet<String>();
		for (Map.Entry<String, Map<String, Object>> p : permissions.entrySet()) {
			Object def = p.getValue().get("default");
			// Defaults such as not op grant nothing here, and Bukkit would also grant undeclared
			// permissions to operators.
			if (Boolean.TRUE.equals(def) || "op".equals(def) && options.contains("op"))
				granted.add(p.getKey());
		}
		for (String o : options)
			if (o.startsWith("+"))
				granted.add(o.substring(1));
			else if (o.startsWith("-"))
				granted.remove(o.substring(1));
		CraftPlayer player = new CraftPlayer(name, granted);
		player.location = new Location(world("world"), 0.5, 65, 0.5, 0, 0);
		players.add(player);
		log(name + " joined");
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		CraftServer server = new CraftServer(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.handle(line);
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
		server.stop();
	}
}

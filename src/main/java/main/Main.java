/*
 * Serves as the plugin entry point and holds the shared state. On enable it registers the two
 * command executors and the move listener, loads three YAML files into public fields that those
 * classes read and write, and starts a repeating particle task. courses holds "list" and
 * "cs.<name>.ids". checkpoints holds "cs.<name>.cps.<id>" with world, block coordinates, vector
 * and direction. stats maps "<uuid>.<course>" to the last reached id. Each mutating method saves
 * the files it changed.
 */
package main;

import executor.AdminExecutor;
import executor.CPExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listener.Listener;

import net.minecraft.server.v1_7_R3.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public void onEnable() {
		System.out.println(this.getDescription().getName() + " v" + this.getDescription().getVersion() + " enabled!");
		this.getStuff();
	}
	
	public void onDisable() {
		System.out.println(this.getDescription().getName() + " v" + this.getDescription().getVersion() + " disabled!");
	}

	/**
	 * These stay null until initStuff runs during onEnable. The executors and listener registered
	 * just before only read them when handling later commands and moves.
	 */
	public FileConfiguration checkpoints, courses, stats;
	
	public String prefix = "§8§l[§3CheckPoints§8§l] ";
	private void getStuff(){
		this.getCommand("checkpoints").setExecutor(new CPExecutor(this));
		this.getCommand("checkpointsadmin").setExecutor(new AdminExecutor(this));
		this.getServer().getPluginManager().registerEvents(new Listener(this), this);
		

		// Must come before showCheckPoints, because the scheduled task reads courses and
		// checkpoints.
		this.initStuff();
		this.showCheckPoints();
		
	}
	
	
	
		
	private void initStuff(){
		// Writes config.yml if it is absent; CPExecutor reads "allowedWorlds" from it.
		this.saveDefaultConfig();
		
		checkpoints = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "checkpoints.yml"));
		// Saving straight after loading creates the file when it did not exist yet, because
		// loading a missing file gives an empty configuration.
		this.saveCPs();
		
		courses = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "courses.yml"));
		this.saveCourses();
		
		stats = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "stats.yml"));
		this.saveStats();
	}

	public void saveStats(){
		try {
			stats.save(new File(this.getDataFolder(), "stats.yml"));
		} catch (IOException e) {
			System.err.println(this.getDescription().getName() + " --> ERROR while loading 'stats.yml'");
		}
	}
	public void saveCPs(){
		try {
			checkpoints.save(new File(this.getDataFolder(), "checkpoints.yml"));
		} catch (IOException e) {
			System.err.println(this.getDescription().getName() + " --> ERROR while loading 'checkpoints.yml'");
		}
	}
	
	public void saveCourses(){
		try {
			courses.save(new File(this.getDataFolder(), "courses.yml"));
		} catch (IOException e) {
			System.err.println(this.getDescription().getName() + " --> ERROR while loading 'courses.yml'");
		}
	}
	
	/**
	 * The separator goes before every name except the first, so ["a","b"] produces "There are 2
	 * courses: §6a§c, §6b".
	 */
	public void listcourses(Player p){
		List<String> list = new ArrayList<String>();
		try{
			list = courses.getStringList("list");
			String s = prefix + "§aThere are " + list.size() + " courses: §6";
			int i = 0;
			for(String st : list){
				if(i > 0){
					s += "§c, §6" + st;
				} else{
					s += st;
				}
				i++;
			}
			p.sendMessage(s);
		} catch(NullPointerException e){
			p.sendMessage(prefix + "§cThere are no courses");
		}
	}
	/**
	 * Same body as the Player overload. The overload is chosen by static type, so CPExecutor's
	 * console branch lands here.
	 */
	public void listcourses(CommandSender cs){
		List<String> list = new ArrayList<String>();
		try{
			list = courses.getStringList("list");
			String s = prefix + "§aThere are " + list.size() + " courses: §6";
			int i = 0;
			for(String st : list){
				if(i > 0){
					s += "§c, §6" + st;
				} else{
					s += st;
				}
				i++;
			}
			cs.sendMessage(s);
		} catch(NullPointerException e){
			cs.sendMessage(prefix + "§cThere are no courses");
		}
	}
	
	public void setNullPoint(Player p, String s, int i){
		String spe = "§7[§3" + s + "§7] ";
		// Setting the path to null deletes the checkpoint's whole data section.
		checkpoints.set("cs." + s + ".cps." + i, null);
		List<Integer> ints = new ArrayList<Integer>();
		if(courses.isSet("cs." + s + ".ids"))
			ints = courses.getIntegerList("cs." + s + ".ids");
		// Boxing forces List.remove(Object), so ids [5, 2] with i = 2 become [5]. The int overload
		// would treat 2 as an index and throw.
		ints.remove(new Integer(i));
		courses.set("cs." + s + ".ids", ints);
		this.saveCourses();
		this.saveCPs();
		p.sendMessage(spe + "§bYou removed the checkpoint §6" + i + "§b.");
	}
	
	public void setCheckPoint(Player p, String s, int i){
		String spe = "§7[§3" + s + "§7] ";
		// The block under the player's feet becomes the checkpoint. Its corner is raised by 0.5 so
		// the stored y sits half way up that block.
		Block b = p.getLocation().getBlock().getRelative(BlockFace.DOWN);
		Location loc = b.getLocation().add(0, 0.5, 0);
		checkpoints.set("cs." + s + ".cps." + i + ".world" , loc.getWorld().getName());
		checkpoints.set("cs." + s + ".cps." + i + ".x", loc.getBlockX());
		checkpoints.set("cs." + s + ".cps." + i + ".y", loc.getBlockY());
		checkpoints.set("cs." + s + ".cps." + i + ".z", loc.getBlockZ());
		// Only vector, world and direction are read back by getCheckLoc; the integer coordinates
		// are stored alongside.
		checkpoints.set("cs." + s + ".cps." + i + ".vector", loc.toVector());
		checkpoints.set("cs." + s + ".cps." + i + ".direction", p.getLocation().getDirection());
		List<Integer> ints = new ArrayList<Integer>();
		if(courses.isSet("cs." + s + ".ids"))
			ints = courses.getIntegerList("cs." + s + ".ids");
		// Re-setting an existing id overwrites its location but keeps the ids list free of
		// duplicates.
		if(!ints.contains(i))
			ints.add(i);
		courses.set("cs." + s + ".ids", ints);
		this.saveCourses();
		this.saveCPs();
		p.sendMessage(spe + "§bcheckpoint §6" + i + " §bset");
	}
	
	public void backToCheckpoint(Player p, String s){
		String spe = "§7[§3" + s + "§7] ";
		try{
			// Returns 0 when the player has no entry for this course, so checkpoint 0 is used.
			int i = stats.getInt(p.getUniqueId().toString() +  "." + s);
			
			Location loc = this.getCheckLoc(s, i);
			// Moves from the stored half-height vector to the block's top centre, e.g. (10, 63.5,
			// -4) becomes (10.5, 64, -3.5). The effect plays once before and once after the
			// teleport.
			loc.add(0.5, 0.5, 0.5);
			p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);
			p.teleport(loc);
			p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);
			p.sendMessage(spe + "§9You warped back to the §6" + i + "§9 checkpoint.");
		} catch(NullPointerException e){
			p.sendMessage(spe + " §cSorry, something went wrong.");
		}	
	}
	
	public Location getCheckLoc(String s, int i){
		// A missing vector makes this throw NullPointerException, which backToCheckpoint, the
		// admin teleport and the particle task catch.
		Location loc = checkpoints.getVector("cs." + s + ".cps." + i + ".vector").toLocation(Bukkit.getWorld(checkpoints.getString("cs." + s + ".cps." + i + ".world")));
		loc.setDirection(checkpoints.getVector("cs." + s + ".cps." + i + ".direction"));
		return loc;
	}
	
	public List<String> getCourses(){
		List<String> list = new ArrayList<String>();
		if(courses.isSet("list")){
			try{
				list = courses.getStringList("list");
			} catch(NullPointerException e){
				
			}
		}
		return list;
	}
	
	public void showCheckPoints(){
		// Starts after 20 ticks and repeats every 10 ticks. A NullPointerException on one
		// checkpoint skips the rest of that course until the next run.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			@Override
			public void run() {
				for(String s : getCourses()){
					try{
						List<Integer> ints = getIDs(s);
						for(int i : ints){
							Location loc = getCheckLoc(s, i);
							loc.add(0.5, 0.5, 0.5);	
							
							// One packet is built per checkpoint at its raised centre and sent
							// only to online players in that checkpoint's world.
							PacketPlayOutWorldParticles pkt = new PacketPlayOutWorldParticles("witchMagic", (float)loc.getX(), (float)loc.getY(), (float)loc.getZ(), 0, 0, 0, 1, 20);
							for(Player pls : Bukkit.getOnlinePlayers()){
								if(pls.getWorld().getName().equals(checkpoints.getString("cs." + s + ".cps." + i + ".world"))){
									((CraftPlayer) pls).getHandle().playerConnection.sendPacket(pkt);
								}
							}
						}
					} catch(NullPointerException e){
						
					}
				}
			}
		}, 20, 10);
	}

	public void info(Player p, String s) {
		// The same ids list is read twice, once for the count and once for the printed lines.
		int cps = courses.getIntegerList("cs." + s + ".ids").size();
		List<Integer> list = courses.getIntegerList("cs." + s + ".ids");
		String spe = "§7[§3" + s + "§7]";
		p.sendMessage("");
		p.sendMessage(spe + "§b has §6" + cps + " §bcheckpoints with the following IDs:");
		p.sendMessage("");
		for(int i : list){
			p.sendMessage("§b- §6" + i );
		}
		p.sendMessage("");
	}
	
	/**
	 * Returns an empty list when ids are unset or reading fails, so the listener and particle
	 * loops simply skip that course.
	 */
	public List<Integer> getIDs(String s){
		List<Integer> list = new ArrayList<Integer>();
		try{
			if(courses.isSet("cs." + s + ".ids"))
				list = courses.getIntegerList("cs." + s + ".ids");
		} catch(Exception e){
			
		}
		return list;
	}

	
	
}

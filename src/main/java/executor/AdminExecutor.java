/*
 * Handles the admin command for managing courses and checkpoints, and only for players holding
 * cp.admin. It dispatches first on the number of arguments and then on the first argument. Storage
 * work is handed to the shared Main instance. A course counts as existing when "cs.<name>" is set
 * in the courses configuration. createCourse and removeCourse keep the "list" entry in step with
 * those sections and save the files they touch. Unknown subcommands and wrong argument counts fall
 * back to the help text.
 */
package executor;

import java.util.ArrayList;
import java.util.List;

import main.Main;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminExecutor implements CommandExecutor {

	
	private Main main;
	
	public AdminExecutor(Main m){
		this.main = m;
	}
	
	/**
	 * Plays a short sound at the player's own location, then prints the usage lines framed by
	 * blank messages.
	 */
	private void help(Player p){
		p.playSound(p.getLocation(), Sound.DOOR_CLOSE, 1, 2);
		p.sendMessage("");
		p.sendMessage(main.prefix + "§6§l:");
		p.sendMessage("§a/cpa list §7to view at all the courses");
		p.sendMessage("§a/cpa createcourse <coursename> §7to create the course");
		p.sendMessage("§a/cpa removecourse <coursename> §7to remove the course");
		p.sendMessage("§a/cpa setcheckpoint <coursename> <id> §7to set the block at your feet as checkpoint of course");
		p.sendMessage("§a/cpa removecheckpoint <coursename> <id> §7to remove the checkpoint with that id");
		p.sendMessage("§a/cpa info <coursename> §7to show some information about it");
		p.sendMessage("§a/cpa tp <coursename> <id> §7to teleport the certain checkpoint");
		p.sendMessage("");
	}
	
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(cs instanceof Player){
			Player p = (Player) cs;
			if(p.hasPermission("cp.admin")){
				// Zero arguments show help; one argument supports only list; two arguments cover
				// createcourse, info and removecourse; three arguments cover the checkpoint
				// subcommands.
				if(args.length == 0){
					help(p);
				} else if(args.length == 1){
					if(args[0].equalsIgnoreCase("list")){
						main.listcourses(p);
					} else{// /cpa [list] --> HELP
						help(p);
					}
				} else if(args.length == 2){
					String s = args[1];
					if(args[0].equalsIgnoreCase("createcourse")){
						// Without this check createCourse would reset an existing course's ids to
						// an empty list and append its name to "list" a second time.
						if(!main.courses.isSet("cs." + s)){// nicht vorhanden
							this.createCourse(s);
							p.sendMessage(main.prefix + "§bYou created the course §6" + s);
						} else{
							p.sendMessage(main.prefix + "§cThis course does already exist, please delete it with §4/cpa removecourse " + s + " !");
						}
					} else if(args[0].equalsIgnoreCase("info")){
						if(main.courses.isSet("cs." + s))
							try{
								main.info(p, s);
							} catch (NullPointerException e){
								p.sendMessage(main.prefix + "§cThis course does not exist!");
							}
						else{
							p.sendMessage(main.prefix + "§cThis course does not exist!");
						}
					} else if(args[0].equalsIgnoreCase("removecourse")){
						if(main.courses.isSet("cs." + s)){
							this.removeCourse(s);
							p.sendMessage(main.prefix + "§bYou removed the course §6" + s);
						} else{
							p.sendMessage(main.prefix + "§cThis course does not exist!");
						}
					} else if(args.length >= 1 && args[0].equalsIgnoreCase("help")){// /cpa [help] --> HELP
						help(p);
					} else{// /cpa ? ?? ???? WRONG INPUT
						help(p);
					}
				} else if(args.length == 3){
					String s = args[1];
					if(args[0].equalsIgnoreCase("setcheckpoint")){
						try{
							// The number is parsed before the course is looked up, so "/cpa
							// setcheckpoint foo x" reports that x is not a number even when foo
							// does not exist.
							int i = Integer.parseInt(args[2]);
							if(main.courses.isSet("cs." + s))
								main.setCheckPoint(p, s, i);
							else
								p.sendMessage(main.prefix + "§cThis course does not exist");
						} catch(NumberFormatException e){
							p.sendMessage(main.prefix + "§4" + args[2] + "§c is not a number");
						}
					} else if(args[0].equalsIgnoreCase("removecheckpoint")){
						if(main.courses.isSet("cs." + s)){
							try{
								int i = Integer.parseInt(args[2]);
								// Runs even when the id was never set; setNullPoint then just
								// clears nothing and saves.
								main.setNullPoint(p, s, i);
							} catch(NumberFormatException e){
								p.sendMessage(main.prefix + "§4" + args[2] + "§c is not a number");
							}
						} else{
							p.sendMessage(main.prefix + "§cThis course does not exist");
						}
					} else if(args[0].equalsIgnoreCase("tp") || args[0].equalsIgnoreCase("teleport")){
						if(main.courses.isSet("cs." + s)){
							// Teleporting is allowed only for ids listed under the course's ids,
							// not merely for ids that have stored checkpoint data.
							List<Integer> list = main.getIDs(s);
							try{
								int i = Integer.parseInt(args[2]);
								if(list.contains(i)){//kannste teleportieren
									String spe = "§7[§3" + s + "§7]";
									try{
										Location loc = main.getCheckLoc(s, i);
										// Location.add changes loc in place, which is harmless
										// because getCheckLoc builds a new Location on each call.
										// For a stored vector (10, 63.5, -4) the player lands at
										// (10.5, 64.5, -3.5), the centre of the block above the
										// checkpoint block.
										loc.add(0.5, 1, 0.5);
										p.teleport(loc);
										p.sendMessage(spe + "§b You teleportet to the checkpoint §6" + i + "§b.");
									} catch(NullPointerException e){
										p.sendMessage(spe + " §cSomething went wrong:");
										p.sendMessage("§4" + e.getMessage());
									}
									
									
								} else{
									p.sendMessage(main.prefix + "§4" + args[1] + "§c does not contain the checkpoint §4" + i + " §6/cpa info " + s);
								}
							} catch(NumberFormatException e){
								p.sendMessage(main.prefix + "§4" + args[2] + " §cis not a number");
							}
						} else{
							p.sendMessage(main.prefix + "§cThis course does not exist");
						}
					} else{// /cpa ? ?? ???? WRONG INPUT
						help(p);
					}
				} else{// zuviele Argumente
					help(p);
				}
			} else{
				p.sendMessage(main.prefix + "§4Why do you want to do this?");
			}
		} else{
			cs.sendMessage(main.prefix + "§cSorry bra, it would be better if you use this as a player");
		}
		
		// Returning true in every branch keeps Bukkit from printing the command's usage text;
		// errors are messaged directly instead.
		return true;
	}

	/**
	 * Appends the name to "list" without checking for duplicates, since the caller has already
	 * checked that the course does not exist. It then creates an empty ids list and saves only
	 * courses.yml.
	 */
	public void createCourse(String s){
		List<String> list = main.courses.getStringList("list");
		list.add(s);
		main.courses.set("cs." + s + ".ids", new ArrayList<Integer>());
		main.courses.set("list", list);
		main.saveCourses();
	}

	/**
	 * List.remove drops only the first matching name. Setting "cs.<name>" to null deletes the
	 * whole section in both courses and checkpoints, so both files are saved. Player progress in
	 * stats is left as is.
	 */
	public void removeCourse(String s) {
		List<String> list = main.courses.getStringList("list");
		list.remove(s);
		main.courses.set("cs." + s, null);
		main.courses.set("list", list);
		main.checkpoints.set("cs." + s, null);
		main.saveCourses();
		main.saveCPs();
		
	}
	
	
}

/*
 * Handles the player command: with no arguments it lists the courses, and with a course name it
 * sends the player back to their last reached checkpoint. Only the first argument is read.
 * Non-player senders can only list.
 */
package executor;

import main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CPExecutor implements CommandExecutor {

	private Main main;
	
	public CPExecutor(Main mm){
		this.main = mm;
	}
	
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(cs instanceof Player){
			Player p = (Player) cs;
			if(p.hasPermission("cp.use")){
				if(args.length == 0){
					main.listcourses(p);
				} else if(args.length > 0){
					String s = args[0];
					if(main.courses.isSet("cs." + s)){
						// The world is matched by name against the "allowedWorlds" list in
						// config.yml.
						if(main.getConfig().getStringList("allowedWorlds").contains(p.getWorld().getName())){
							main.backToCheckpoint(p, s);
						} else{
							p.sendMessage(main.prefix + "§cYou can't use this from this world");
						}
					} else{
						p.sendMessage(main.prefix + "§cThis course does not exist §4/cp");
					}
				}
			} else{
				p.sendMessage(main.prefix + "§4Why did you even try?");
			}
		} else{
			if(args.length == 0){
				main.listcourses(cs);
			} else{
				cs.sendMessage(main.prefix + "§cYou have to be a player, sorry");
			}
		}
		
		return true;
	}
	

}

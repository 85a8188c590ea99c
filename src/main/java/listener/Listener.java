/*
 * Detects checkpoint arrival on every player move. It checks each id of each course, skipping the
 * id already stored as the player's last one for that course. When the player is in the
 * checkpoint's world and within one block, that id is recorded in stats and saved, with a sound
 * and a message. stats.getInt yields 0 for an unset key, so a checkpoint with id 0 counts as
 * already reached for a player with no entry.
 */
package listener;

import main.Main;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class Listener implements org.bukkit.event.Listener{

	public Main main;
	
	public Listener(Main m){
		this.main = m;
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		if(p.hasPermission("cp.use")){
			for(String s : main.getCourses()){
				for(int i : main.getIDs(s)){
					if(main.stats.getInt(p.getUniqueId().toString() + "." + s) != i){
						Location loc = main.getCheckLoc(s, i);
						// Vector distance ignores worlds, which is why the world name is compared
						// separately below. For a stored vector (10, 63.5, -4) and feet at (10.5,
						// 64, -3.5), d = sqrt(0.75) ≈ 0.87, so the checkpoint is reached.
						double d = loc.toVector().distance(p.getLocation().toVector());

						String pre = "§7[§3" + s +"§7]";
						
						if(p.getWorld().getName().equals(main.checkpoints.getString("cs." + s + ".cps." + i + ".world"))){
							if(d <= 1){//so dicht
								main.stats.set(p.getUniqueId().toString() + "." + s, i);
								p.getWorld().playSound(p.getLocation(), Sound.LEVEL_UP, 1, 2);
								main.saveStats();
								p.sendMessage(pre + " §9You reached the checkpoint §6" + i + "§9.");
							}
						}
					}
				}
			}
		}
		
	}
	
	
	
	
}

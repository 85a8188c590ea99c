// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		Runnable runnable;
		long next, period;
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		task.next = tick + delay;
		task.period = period;
		tasks.add(task);
		return tasks.size();
	}

	/** Called by the server once a tick: runs each task that is due. */
	public void tick() {
		tick++;
		for (Task task : tasks)
			if (task.next <= tick) {
				task.next += task.period;
				task.runnable.run();
			}
	}
}

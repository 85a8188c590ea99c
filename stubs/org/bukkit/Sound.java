// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

public enum Sound {
	DOOR_CLOSE, LEVEL_UP
}

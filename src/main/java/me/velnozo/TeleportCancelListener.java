/*
 * Registers itself for events with the plugin's server when constructed, and holds a public
 * HashMap keyed by player whose values are scheduled BukkitTasks.
 */
package me.velnozo;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitTask;

public class TeleportCancelListener implements Listener {
	
	// Each player's pending teleport task.
	public HashMap<Player, BukkitTask> pendingTeleports = new HashMap<Player, BukkitTask>();
	
	public TeleportCancelListener(VelnoZo plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
}

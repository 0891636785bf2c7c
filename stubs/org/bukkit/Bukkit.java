// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import java.util.Collections;
import java.util.List;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Host server;

	public static Server getServer() { return server; }
	/**
	 * Only Host's one world, while Bukkit lists every loaded world.
	 */
	public static List<World> getWorlds() { return Collections.singletonList(server.world); }
	public static BukkitScheduler getScheduler() { return server; }
}

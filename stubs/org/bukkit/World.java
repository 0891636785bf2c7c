// Stand-in for Bukkit's World.
package org.bukkit;

public interface World {
	Location getSpawnLocation();
	boolean setSpawnLocation(int x, int y, int z);
	Spigot spigot();

	abstract class Spigot {
		public abstract void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius);
	}
}

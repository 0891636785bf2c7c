package me.velnozo;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * Maps each particle name to the Bukkit Effect that spigot().playEffect draws.
 */
public enum ParticleEffect {
	FIREWORK_SPARK(Effect.FIREWORKS_SPARK);
	
	private final Effect effect;
	
	ParticleEffect(Effect effect) {
		this.effect = effect;
	}
	
	// Shows the particle to the players within 64 blocks of the location.
	public static void sendToPlayer(ParticleEffect particle, Location location, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
		// The two zeros fill the id and data arguments ahead of the offsets.
		location.getWorld().spigot().playEffect(location, particle.effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, 64);
	}
}

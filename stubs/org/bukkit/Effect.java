// Stand-in for Bukkit's Effect.
package org.bukkit;

public enum Effect { MOBSPAWNER_FLAMES, POTION_BREAK, ZOMBIE_DESTROY_DOOR, SMOKE, FIREWORKS_SPARK }

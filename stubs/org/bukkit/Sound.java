// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound { LEVEL_UP, PORTAL_TRAVEL, ENDERMAN_TELEPORT, WITHER_DEATH, ENDERDRAGON_DEATH, ANVIL_USE }

/*
 * Turns a sign whose first line reads [VelnoZo], in any case, into a spawn sign, if the writer has
 * velnozo.sign.
 */
package me.velnozo;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignListener implements Listener {
	
	
	@EventHandler
	public void sign(SignChangeEvent e){
		Player p = e.getPlayer();
		if (p.hasPermission("velnozo.sign") && e.getLine(0).equalsIgnoreCase("[VelnoZo]")) {
			
		e.setLine(0, "§8[§b§lSpawn§8]");
		// Index 1 is left alone, so any text the player typed on the second line stays.
		e.setLine(2, "§fSpawn Ir");
		e.setLine(3, "§2§lPT-BR");
		p.sendMessage(ChatColor.YELLOW + "§8[§b§lSuperSpawn§8]" + ChatColor.GRAY + "Placa Criada com Sucesso!");
		
		
	}
		
}
}

/*
 * Cancels void and fall damage for players. On void damage it sends the player to their own
 * world's spawn and then calls ParticleEffect.sendToPlayer four times with the same arguments.
 */
package me.velnozo;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class AntiVoid implements Listener {
	 
 
	
 @EventHandler
 public void onDamage(EntityDamageEvent e)
 {
  if ((e.getEntity() instanceof Player)) {
   if (e.getCause().equals(EntityDamageEvent.DamageCause.VOID)) {
    // Cancelling first keeps the void damage from being applied, and the teleport then pulls the
    // player out of the void.
    e.setCancelled(true);
    e.getEntity().teleport(e.getEntity().getWorld().getSpawnLocation());
    // The location is read after the teleport, so the particles appear at the spawn point and not
    // in the void.
    ParticleEffect.sendToPlayer(ParticleEffect.FIREWORK_SPARK, e.getEntity().getLocation(), 1.0F, 1.0F, 1.0F, 1.0F, 32);
    ParticleEffect.sendToPlayer(ParticleEffect.FIREWORK_SPARK, e.getEntity().getLocation(), 1.0F, 1.0F, 1.0F, 1.0F, 32);
    ParticleEffect.sendToPlayer(ParticleEffect.FIREWORK_SPARK, e.getEntity().getLocation(), 1.0F, 1.0F, 1.0F, 1.0F, 32);
    ParticleEffect.sendToPlayer(ParticleEffect.FIREWORK_SPARK, e.getEntity().getLocation(), 1.0F, 1.0F, 1.0F, 1.0F, 32);

   }
   // Fall damage is cancelled for players whatever the height, and apart from the void case.
   if (e.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
       e.setCancelled(true);

      }

	   }
	  }

	 }

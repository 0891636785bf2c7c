/*
 * Caches config values when enabled, registers the sign, void and login listeners, and answers
 * four commands. /setspawn writes the player's block position into their current world's spawn.
 * /spawn sends the player to the first loaded world's spawn, either at once or through a delayed
 * task kept per player in teleportCancelListener.pendingTeleports, and then plays whichever
 * effects and sounds the flags turn on. /rspawn reloads the file and /velnozo prints help. The
 * static plugin field links the static teleport helper to the live instance.
 */
package me.velnozo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class VelnoZo extends JavaPlugin implements Listener{

	/**
	 * Message texts, sent after the configured prefix.
	 */
	private String setspawn;
	private String spawn;
	/**
	 * Each flag is read once from the config key of the same name and turns on one effect or sound
	 * in /spawn.
	 */
	private Boolean MOBSPAWNER_FLAMES;
	private Boolean LEVEL_UP;
	private Boolean PORTAL_TRAVEL;
	private Boolean ENDERDRAGON_DEATH;
	private Boolean JOIN_INFO;
	/**
	 * Cooldown in seconds; teleportPlayerWithDelay turns it into ticks.
	 */
	private Long COOLDOWN;
	private Boolean COOLDOWN_ENABLED;
	public TeleportCancelListener teleportCancelListener;
	private String signlistener;
	
	private Boolean ENDERMAN_TELEPORT;
	private Boolean WITHER_DEATH;
	
	private Boolean POTION_BREAK;
	
	private Boolean ZOMBIE_DESTROY_DOOR;
	
	private String prefix = ChatColor.translateAlternateColorCodes('§', getConfig().getString("prefix"));
	        
	
	private Boolean ANVIL_USE;
	
	private Boolean SMOKE;
	
	/**
	 * Set in onEnable and cleared in onDisable, so teleportPlayerWithDelay only works while the
	 * plugin is enabled.
	 */
	protected static VelnoZo plugin;
		@Override
	      public void onEnable()
	      {
	    	 
	    	  // This writes the bundled config.yml if none exists yet, so the reads below find the
	    	  // keys on a first run.
	    	  saveDefaultConfig();
	    	setspawn = this.getConfig().getString("setspawn");
	    	spawn = this.getConfig().getString("spawn");
	    	signlistener = this.getConfig().getString("SignListener");
	    	 PluginManager pm = this.getServer().getPluginManager();
	    	 
	    	 pm.registerEvents(new SignListener(), this);
	    	 pm.registerEvents(new AntiVoid(), this);
	    	 // Registering this instance too is what lets onLogin receive events.
	    	 pm.registerEvents(this, this);
	    	 
	    	MOBSPAWNER_FLAMES  = getConfig().getBoolean("MOBSPAWNER_FLAMES");
	    	
	    	POTION_BREAK = getConfig().getBoolean("POTION_BREAK");
	    	
	    	ZOMBIE_DESTROY_DOOR = getConfig().getBoolean("ZOMBIE_DESTROY_DOOR");
	    	
	    	ENDERMAN_TELEPORT =  getConfig().getBoolean("ENDERMAN_TELEPORT");
	    	
	    	WITHER_DEATH = getConfig().getBoolean("WITHER_DEATH");
	    	
	    	LEVEL_UP = getConfig().getBoolean("LEVEL_UP");
	    	
	    	PORTAL_TRAVEL = getConfig().getBoolean("PORTAL_TRAVEL");
	    	
	    	ENDERDRAGON_DEATH = getConfig().getBoolean("ENDERDRAGON_DEATH");
	    	
	    	ANVIL_USE = getConfig().getBoolean("ANVIL_USE");
	    	
	    	SMOKE = getConfig().getBoolean("SMOKE");
	    	
	    	JOIN_INFO = getConfig().getBoolean("JOIN_INFO");
	    	
	    	// With a value of 5, the delayed teleport is scheduled 100 ticks later.
	    	COOLDOWN = getConfig().getLong("COOLDOWN");
	    	
	    	COOLDOWN_ENABLED = getConfig().getBoolean("COOLDOWN_ENABLED");
	    	
	    	 
	     
	        plugin = this;
	        // This comes after plugin is set; teleportPlayerWithDelay reaches the map through
	        // both.
	        teleportCancelListener = new TeleportCancelListener(this);
	      }
		@Override
	      public void onDisable() {
	        plugin = null;
	      }
		
		@EventHandler
		public void onLogin(PlayerLoginEvent event) {
			
			if (JOIN_INFO == true) {
			Player p = event.getPlayer();
			p.sendMessage("§9Este server esta usando o VelnoZo by Marco Dev.");
		}
	}
	 
		 
		  // Replaces any pending teleport of the player with one that runs after the delay.
		  public static void teleportPlayerWithDelay(final Player player, long delayInSeconds, final Location location,
		    final String messageAfterTp, final Runnable postTeleport) {
			 
		    
		    // The old task is cancelled and dropped before the new one is stored, so each player keeps
		    // at most one pending teleport.
		    if (plugin.teleportCancelListener.pendingTeleports.get(player) != null)
		      plugin.teleportCancelListener.pendingTeleports.remove(player).cancel();
		    
		    
		    
		    
		    
		    
		    // The task first removes its own entry from the map, so a teleport that has finished
		    // no longer counts as pending.
		    BukkitTask task = Bukkit.getScheduler().runTaskLater(plugin, () -> {
		      plugin.teleportCancelListener.pendingTeleports.remove(player);
		      player.teleport(location);
		      player.sendMessage(messageAfterTp);
		      // postTeleport is optional; /spawn passes null.
		      if (postTeleport != null)
		        postTeleport.run();
		    }, delayInSeconds * 20);
		    // Even a delay of 0 runs on a later tick, so this put always happens before the task
		    // removes the entry.
		    plugin.teleportCancelListener.pendingTeleports.put(player, task);
		  }

		  @SuppressWarnings("unused")
		private void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
		   
		  }

		
		

		 
		@SuppressWarnings("deprecation")
		@Override
		public boolean onCommand(CommandSender sender, Command cmd,
                    String Label, String[] args) {

		  
			 if (sender instanceof Player) {
				  // This branch handles only player senders; everyone else gets the reply in the
				  // outer else.
				  if(cmd.getName().equalsIgnoreCase("setspawn")){		  
					    Player p=(Player) sender;
					    if(p.hasPermission("velnozo.setspawn")) {
					      p.sendMessage(getConfig().getString("prefix") + setspawn);
						Location l=p.getLocation();
						// getBlockX floors, so x = -3.4 becomes -4, and the spawn lands on the
						// block's corner.
						int x1=l.getBlockX();
						int y1=l.getBlockY();
						int z1=l.getBlockZ();
						// This sets the spawn of the player's current world, while /spawn uses the
						// first loaded world, so a spawn set in another world is not the one
						// /spawn sends the player to.
						p.getWorld().setSpawnLocation(x1,y1,z1);
						return true;
					    } else {
						p.sendMessage(getConfig().getString("prefix") + "§cVoce nao tem permissao.");
						return true;
					     }
				  }
	  
		 
			if (sender instanceof Player) {
				Player p = (Player)sender;
				  if (cmd.getName().equalsIgnoreCase("spawn"))
				    if (!p.hasPermission("velnozo.spawn")) {
				    
				    	p.sendMessage(getConfig().getString("prefix") + "§cVoce nao tem permissao.");
				        return true;
				    } else {
				    
				      
				      
		     		     
		     		    // Index 0 is the first world the server loaded.
		     		    final World world = Bukkit.getWorlds().get(0);
		     		    // With the cooldown on, a message is sent and the teleport is scheduled.
		     		    // The player is not moved here.
		     		    if (COOLDOWN_ENABLED == true)
		     		    {
		     		      p.sendMessage("§7Teleportando ao Spawn... Aguarde §c" + COOLDOWN + " §7segundos.");
		     		      
		     		      teleportPlayerWithDelay(p, COOLDOWN, world.getSpawnLocation(), getConfig().getString("prefix") + spawn, null);
		     		    }
		     		    else
		     		    {
		     		      p.sendMessage(getConfig().getString("prefix") + spawn);
		     		      p.teleport(world.getSpawnLocation());
		     		    }
		     		
			
            // With the cooldown on, the player has not moved yet, so the effects play where the
            // command was typed; without it, they play at the spawn.
            Location pozycja = p.getLocation();
            
            
          	// The flags are independent, and every enabled effect and sound plays together. The
          	// data value and pitch are passed as they stand.
          	if (MOBSPAWNER_FLAMES == true)
         	{
              p.playEffect(pozycja, Effect.MOBSPAWNER_FLAMES, 6);
         	}
	          
          	if (POTION_BREAK == true)
         	{
              p.playEffect(pozycja, Effect.POTION_BREAK, 6);
         	}
         	
          	if (ZOMBIE_DESTROY_DOOR == true)
         	{
              p.playEffect(pozycja, Effect.ZOMBIE_DESTROY_DOOR, 6);
         	}
          	
          	if (LEVEL_UP == true)
         	{
              p.playSound(pozycja, Sound.LEVEL_UP, 1.0F, 0);
         	}
          	
          	if (PORTAL_TRAVEL == true)
         	{
              p.playSound(pozycja, Sound.PORTAL_TRAVEL, 1.0F, 0);
         	}
          	
          	if (ENDERMAN_TELEPORT == true)
         	{
              p.playSound(pozycja, Sound.ENDERMAN_TELEPORT, 1.0F, 0);
         	}
          	
          	if (WITHER_DEATH == true)
         	{
              p.playSound(pozycja, Sound.WITHER_DEATH, 1.0F, 0);
         	}
          	
          	if (ENDERDRAGON_DEATH == true)
         	{
              p.playSound(pozycja, Sound.ENDERDRAGON_DEATH, 1.0F, 0);
         	}
          	if (ANVIL_USE == true)
         	{
              p.playSound(pozycja, Sound.ANVIL_USE, 1.0F, 0);
         	}
          	
          	if (SMOKE == true)
         	{
              p.playEffect(pozycja, Effect.SMOKE, 6);
         	}
		}
				  
				  	  // reloadConfig re-reads the file, but the fields cached in onEnable keep
				  	  // their old values until the next enable; only the values read through
				  	  // getConfig() at call time, such as prefix, see the change.
				  	  if (cmd.getName().equalsIgnoreCase("rspawn")){
						    if(!(sender.hasPermission("velnozo.reload"))) {
							sender.sendMessage(getConfig().getString("prefix") + "§cVoce nao tem permissao.");
								return true;
								}
								// No message is sent here; control goes on through the velnozo
								// check below and then returns true.
								reloadConfig();
					   
				  	}
				  
				  if (cmd.getName().equalsIgnoreCase("velnozo")) {	  
				   if (sender.hasPermission("velnozo.help")) {
				   sender.sendMessage("§8--------------[VelnoZo Help]--------------");
				   sender.sendMessage("§b/setspawn - Para setar seu Spawn do server!");
				   sender.sendMessage("§b/spawn - Para voce ir ate o spawn!");
				   sender.sendMessage("§b/rspawn - Para voce reiniciar as configs!");
				   sender.sendMessage("§8---------------------------------------------");

						return true;
				} else {
				
					// A false return makes Bukkit print the command's usage, so without
					// velnozo.help the sender gets usage only when the cooldown is off.
					return COOLDOWN_ENABLED;
				 }
				}
				  // Reached by /spawn, /rspawn and any other name not handled above.
				  return true;
		
			} else {
			sender.sendMessage(getConfig().getString("prefix") + "§cNegativo Meu Nego");
			
					return true;
				}
			 }
			  else {
					// Non-player senders, such as the console, get this reply for every command,
					// including /rspawn and /velnozo.
					sender.sendMessage(getConfig().getString("prefix") + "§cNegativo Meu Nego");
			 return true;
			 }
		}

}

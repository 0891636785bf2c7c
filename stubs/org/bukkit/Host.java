// Stand-in Minecraft server: one world, players and a tick clock, driven by lines on standard input.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

class Host implements Server, PluginManager, BukkitScheduler {
	final Overworld world = new Overworld();
	final Map<String, Human> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
	private long tick;

	public PluginManager getPluginManager() { return this; }
	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	/**
	 * Tasks run only when a wait line moves the clock, not on a live tick loop as in Bukkit.
	 */
	public BukkitTask runTaskLater(Plugin plugin, Runnable run, long delay) {
		Map.Entry<Long, Runnable> task = new SimpleEntry<>(tick + delay, run);
		tasks.add(task);
		return () -> tasks.remove(task);
	}

	<T> T call(T event) throws Exception {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
		return event;
	}

	void run() throws Exception {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Host.class.getResourceAsStream("/plugin.yml"));
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
			String line = in.nextLine().trim(), w[] = line.split(" +");
			if (w[0].equals("join")) {
				Human player = new Human(w[1], new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])), Arrays.asList(w).subList(5, w.length));
				players.put(w[1], player);
				call(new PlayerLoginEvent(player));
			} else if (w[0].equals("sign")) {
				SignChangeEvent sign = call(new SignChangeEvent(players.get(w[1]), Arrays.copyOf(line.split(" ", 3)[2].split("\\|", -1), 4)));
				System.out.println("sign " + String.join("|", sign.getLines()));
			} else if (w[0].equals("damage")) {
				Mob entity = players.containsKey(w[1]) ? players.get(w[1]) : new Mob(w[1], world.spawn, null);
				System.out.println(w[1] + " cancelled " + call(new EntityDamageEvent(entity, EntityDamageEvent.DamageCause.valueOf(w[2]))).isCancelled());
			} else if (w[0].equals("wait")) {
				long end = tick + 20 * Long.parseLong(w[1]);
				tasks.sort(Map.Entry.comparingByKey());
				while (!tasks.isEmpty() && tasks.get(0).getKey() <= end) {
					tick = tasks.get(0).getKey();
					tasks.remove(0).getValue().run();
				}
				tick = end;
			} else if (w.length > 1 && w[1].startsWith("/")) {
				Mob sender = w[0].equals("console") ? new Mob("console", null, null) : players.get(w[0]);
				String name = w[1].substring(1).toLowerCase();
				// A false return sends only /name; Bukkit sends the command's usage text from
				// plugin.yml with <command> replaced by the label.
				if (commands.containsKey(name) && !plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(w, 2, w.length))) sender.sendMessage("/" + name);
			}
		}
		plugin.onDisable();
	}

	static class Mob implements Entity {
		final String name;
		final List<String> permissions;
		Location at;

		Mob(String name, Location at, List<String> permissions) { this.name = name; this.at = at; this.permissions = permissions; }
		void say(String line) { System.out.println(name + " " + line); }
		public void sendMessage(String message) { say("message " + message); }
		public boolean hasPermission(String permission) { return permissions == null || permissions.contains(permission); }
		public Location getLocation() { return at; }
		public World getWorld() { return at.getWorld(); }
		public boolean teleport(Location location) { at = location; say("teleport " + location); return true; }
	}

	static class Human extends Mob implements Player {
		Human(String name, Location at, List<String> permissions) { super(name, at, permissions); }
		public void playEffect(Location location, Effect effect, int data) { say("effect " + effect + " " + location); }
		public void playSound(Location location, Sound sound, float volume, float pitch) { say("sound " + sound + " " + location); }
	}

	static class Overworld extends World.Spigot implements World {
		Location spawn = new Location(this, 0, 64, 0);

		public Location getSpawnLocation() { return spawn; }
		public boolean setSpawnLocation(int x, int y, int z) { spawn = new Location(this, x, y, z); return true; }
		public Spigot spigot() { return this; }
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
			for (Human player : Bukkit.server.players.values()) if (player.at.distance(location) <= radius) player.say("particle " + effect + " " + location + " " + particleCount);
		}
	}
}

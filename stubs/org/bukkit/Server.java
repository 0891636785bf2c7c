// Stand-in for Bukkit's Server; main starts the stand-in Minecraft server, Host.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	static void main(String[] args) throws Exception { new Host().run(); }
}

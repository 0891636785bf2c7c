// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), GRAY('7');

	private final char code;

	ChatColor(char code) { this.code = code; }
	public String toString() { return "§" + code; }
	/**
	 * The code letter keeps its case here, so &A gives §A, unlike Bukkit, which lowercases it to
	 * §a.
	 */
	public static String translateAlternateColorCodes(char alt, String text) { return text.replaceAll("\\Q" + alt + "\\E([0-9a-fk-orA-FK-OR])", "§$1"); }
}

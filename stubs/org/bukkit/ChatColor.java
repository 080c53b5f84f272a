// Stand-in for the server's API: the chat colours the plug-in uses.
package org.bukkit;

public enum ChatColor
{
	RED('c');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	// The colour code as the chat reads it, e.g. "§c".
	public String toString()
	{
		return "\u00A7" + code;
	}
}

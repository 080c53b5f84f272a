// Stand-in for the server's API: whoever sends a command.
package org.bukkit.command;

public interface CommandSender
{
	String getName();

	boolean hasPermission(String name);

	void sendMessage(String message);
}

// Stand-in for the server's API: marks a class that handles events.
package org.bukkit.event;

public interface Listener
{
}

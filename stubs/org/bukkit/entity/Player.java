// Stand-in for the server's API: a player on the server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public interface Player extends CommandSender
{
	boolean addPotionEffect(PotionEffect effect);
}

// Stand-in for the server's API: the base class of a plug-in. The server (StandInServer here)
// creates it and sets its data folder; getConfig() reads config.yml there, with the config.yml
// in the plug-in's own resources as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
	File dataFolder;
	private FileConfiguration config;

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			config = new FileConfiguration();
			try
			{
				config.load(new File(dataFolder, "config.yml"), getClass().getResourceAsStream("/config.yml"));
			} catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig()
	{
		dataFolder.mkdirs();
		try
		{
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e)
		{
			// Prints a failed save; Bukkit logs it through the plug-in logger.
			System.err.println("config.yml konnte nicht gespeichert werden: " + e);
		}
	}
}

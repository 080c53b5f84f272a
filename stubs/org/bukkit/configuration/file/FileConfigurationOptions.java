// Stand-in for the server's API: the options of a FileConfiguration.
package org.bukkit.configuration.file;

public class FileConfigurationOptions
{
	boolean copyDefaults;

	// With true, save() writes the defaults beside the values.
	public FileConfigurationOptions copyDefaults(boolean value)
	{
		copyDefaults = value;
		return this;
	}
}

// Stand-in for the server's API: a YAML configuration of top-level keys, read and written with
// SnakeYAML. A key missing from the values, or left empty there, falls back to the defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	// Reads the values from file when it exists, and the defaults from the given stream, if any.
	public void load(File file, InputStream defaultStream) throws IOException
	{
		if (defaultStream != null)
		{
			putAll(defaults, new Yaml().load(defaultStream));
		}
		if (file.exists())
		{
			try (Reader in = new FileReader(file))
			{
				putAll(values, new Yaml().load(in));
			}
		}
	}

	private static void putAll(Map<String, Object> into, Map<String, Object> map)
	{
		// an empty file reads as null
		if (map != null)
		{
			into.putAll(map);
		}
	}

	public void save(File file) throws IOException
	{
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		if (options.copyDefaults)
		{
			out.putAll(defaults);
		}
		out.putAll(values);
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer w = new FileWriter(file))
		{
			new Yaml(dump).dump(out, w);
		}
	}

	public FileConfigurationOptions options()
	{
		return options;
	}

	private Object get(String key)
	{
		return values.get(key) != null ? values.get(key) : defaults.get(key);
	}

	// 0 for a missing key or one that is no number
	public int getInt(String key)
	{
		Object value = get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	// null for a missing key
	public String getString(String key)
	{
		Object value = get(key);
		return value == null ? null : value.toString();
	}
}

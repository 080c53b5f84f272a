// Stand-in for the game server: it loads the plug-in that plugin.yml names, with its data folder
// in plugins/<name>/, and hands it the commands typed on standard input, one
// "<player> <command> [args...]" a line; a line from the console starts with CONSOLE. The console
// and the players named as arguments are operators and hold every permission; any other player
// holds none. What each sender is sent is printed.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.yaml.snakeyaml.Yaml;

public class StandInServer
{
	public final JavaPlugin plugin;
	private final Map<String, Object> commands;
	private final List<String> ops;

	public StandInServer(File pluginsFolder, List<String> ops) throws Exception
	{
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		commands = (Map<String, Object>) description.get("commands");
		this.ops = ops;
	}

	// Runs one typed line and returns its sender, holding what the sender was sent.
	public StandInSender dispatch(String line)
	{
		String[] words = line.trim().split("\\s+");
		StandInSender sender = words[0].equals("CONSOLE") ? new StandInSender(words[0], true) : new StandInPlayer(words[0], ops.contains(words[0]));
		if (words.length < 2)
		{
			// a line without a command does nothing
		} else if (commands.containsKey(words[1]))
		{
			plugin.onCommand(sender, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length));
		} else
		{
			System.out.println("Unknown command: " + words[1]);
		}
		return sender;
	}

	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer(new File("plugins"), Arrays.asList(args));
		server.plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine())
		{
			StandInSender sender = server.dispatch(in.nextLine());
			for (Object sent : sender.received)
			{
				if (sent instanceof PotionEffect)
				{
					PotionEffect effect = (PotionEffect) sent;
					sent = "Effekt " + effect.getType() + " " + effect.getDuration() + " Ticks, Stufe " + effect.getAmplifier();
				}
				System.out.println("[" + sender.getName() + "] " + sent);
			}
		}
		server.plugin.onDisable();
	}

	// The console, or a player: it records each message and potion effect it is given, in order.
	public static class StandInSender implements CommandSender
	{
		private final String name;
		private final boolean op;
		public final List<Object> received = new ArrayList<Object>();

		public StandInSender(String name, boolean op)
		{
			this.name = name;
			this.op = op;
		}

		public String getName()
		{
			return name;
		}

		/**
		 * The permission name is ignored and the op flag alone decides, unlike Bukkit, which
		 * checks the permissions the sender holds.
		 */
		public boolean hasPermission(String permission)
		{
			return op;
		}

		public void sendMessage(String message)
		{
			received.add(message);
		}
	}

	public static class StandInPlayer extends StandInSender implements Player
	{
		public StandInPlayer(String name, boolean op)
		{
			super(name, op);
		}

		// The server reads the effect's type to apply it, so a null effect fails as it would there.
		public boolean addPotionEffect(PotionEffect effect)
		{
			received.add(Objects.requireNonNull(effect));
			return true;
		}
	}
}

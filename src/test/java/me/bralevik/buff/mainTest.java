package me.bralevik.buff;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.plugin.java.StandInServer;
import org.bukkit.plugin.java.StandInServer.StandInPlayer;
import org.bukkit.plugin.java.StandInServer.StandInSender;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class mainTest
{
	static final String GEBUFFT = "§8[§6Buff§8]§6Du wurdest gebufft!";

	/**
	 * JUnit gives each test its own empty folder, so no config.yml or cooldown carries over
	 * between tests.
	 */
	@TempDir
	File plugins;

	// Loads the plug-in as the server stand-in does, with config.yml set beforehand when given.
	main enable(String config) throws Exception
	{
		if (config != null)
		{
			// Files.writeString does not create parent folders, so Buff/ must exist first.
			new File(plugins, "Buff").mkdirs();
			Files.writeString(new File(plugins, "Buff/config.yml").toPath(), config);
		}
		// The ops list is empty because the tests build senders directly with their own permission
		// flag.
		StandInServer server = new StandInServer(plugins, List.of());
		server.plugin.onEnable();
		return (main) server.plugin;
	}

	static String text(Object sent)
	{
		// A PotionEffect becomes "TYPE duration amplifier", e.g. "JUMP 100 0", and a message stays
		// as it is.
		return sent instanceof PotionEffect e ? e.getType() + " " + e.getDuration() + " " + e.getAmplifier() : String.valueOf(sent);
	}

	static List<String> buff(main plugin, StandInSender player)
	{
		// onCommand must return true even when it refuses the sender.
		assertTrue(plugin.onCommand(player, new Command("buff"), "buff", new String[0]));
		return player.received.stream().map(mainTest::text).toList();
	}

	@Test
	void enablingWritesEveryDefaultKey() throws Exception
	{
		enable(null);
		Map<String, Object> saved = new Yaml().load(new FileReader(new File(plugins, "Buff/config.yml")));
		assertEquals(Set.of("cooldown", "buff1", "zeit1", "buff2", "zeit2", "buff3", "zeit3"), saved.keySet());
	}

	@Test
	void buffGivesTheThreeConfiguredEffectsInOrder() throws Exception
	{
		main plugin = enable("buff1: JUMP\nzeit1: 100\nbuff2: WITHER\nzeit2: 200\nbuff3: SATURATION\nzeit3: 300\n");
		assertEquals(List.of(GEBUFFT, "JUMP 100 0", "WITHER 200 0", "SATURATION 300 0"), buff(plugin, new StandInPlayer("Alex", true)));
		// an unknown name gives no effect, the others still come
		plugin = enable("buff2: HEILUNG\n");
		// Only buff2 is set, so buff1 and buff3 fall back to the resource defaults, shown here as
		// 600 ticks.
		assertEquals(List.of(GEBUFFT, "SPEED 600 0", "DAMAGE_RESISTANCE 600 0"), buff(plugin, new StandInPlayer("Alex", true)));
	}

	@Test
	void buffIsRefusedWithoutPermissionAndFromTheConsole() throws Exception
	{
		main plugin = enable(null);
		assertEquals(List.of("§cDu hast keine Rechte!"), buff(plugin, new StandInPlayer("Steve", false)));
		assertFalse(plugin.cooldowns.containsKey("Steve"));
		assertEquals(List.of("§cNur Spieler können sich buffen!"), buff(plugin, new StandInSender("CONSOLE", true)));
		assertFalse(plugin.cooldowns.containsKey("CONSOLE"));
	}

	@Test
	void cooldownHoldsUntilItsSecondsHavePassed() throws Exception
	{
		main plugin = enable("cooldown: 60\n");
		// Last buff 45000 ms ago with a 60-second cooldown gives 45 whole seconds waited, so the
		// call is refused.
		plugin.cooldowns.put("Alex", System.currentTimeMillis() - 45000);
		assertEquals(List.of("§8[§6Buff§8]§6Du musst noch warten§8! (45/60)"), buff(plugin, new StandInPlayer("Alex", true)));
		plugin.cooldowns.put("Alex", System.currentTimeMillis() - 60000);
		assertEquals(GEBUFFT, buff(plugin, new StandInPlayer("Alex", true)).get(0));
		// within the first second after a buff the wait still holds
		assertEquals(List.of("§8[§6Buff§8]§6Du musst noch warten§8! (0/60)"), buff(plugin, new StandInPlayer("Alex", true)));
	}

	@Test
	void effectNamesAndCommandNames() throws Exception
	{
		main plugin = enable("buff1: NONE\nbuff2: sPeEd\nzeit2: 40\nbuff3: HEILUNG\n");
		// NONE gives this placeholder effect rather than null.
		assertEquals("BLINDNESS 1 0", text(plugin.getPotionEffect1()));
		// Lookup ignores case, so sPeEd reads as SPEED.
		assertEquals("SPEED 40 0", text(plugin.getPotionEffect2()));
		assertNull(plugin.getPotionEffect3());
		// Any command other than buff is declined with false.
		assertFalse(plugin.onCommand(new StandInPlayer("Alex", true), new Command("heal"), "heal", new String[0]));
	}
}

/*
 * Handles one buff command for a Bukkit plugin. A player with the buff.me permission gets up to
 * three potion effects named in the plugin config, at most once per configured cooldown. onEnable
 * first merges the default config into the saved file. onCommand then reads cooldown on each call,
 * checks a timestamp map keyed by player name that is shared across calls, and, once enough
 * seconds have passed, asks the three effect builders for their effects. Each builder turns one
 * config name (buff1, buff2 or buff3) into a level-one potion effect lasting the matching zeit
 * value in ticks.
 */
package me.bralevik.buff;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Acts as both the plugin entry point and the handler for its command; its state is the cooldowns
 * map plus the plugin config.
 */
public class main extends JavaPlugin implements Listener
{

	public void onDisable()
	{

		System.out.println("BuffMe erfolgreich Deaktiviert!");
	}

	/**
	 * Maps a player name to the time in milliseconds of that player's last granted buff or first
	 * attempt. It starts empty for each plugin instance, and nothing here writes it to disk, so
	 * cooldowns reset whenever the plugin is loaded again. Entries are only ever added or
	 * overwritten, never removed.
	 */
	HashMap<String, Long> cooldowns = new HashMap<String, Long>();

	public void onEnable()
	{
		// The config has to be in place before any command runs, because onCommand and the effect
		// builders read cooldown, buffN and zeitN from it on every call.
		loadConfig();
		System.out.println("BuffMe erfolgreich Aktiviert!");
	}

	/**
	 * Returns true in every case it handled itself, refusals included, so Bukkit prints no usage
	 * text. It returns false only when a player sends a command other than buff.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args)
	{
		// Only a player can be buffed; the console or a command block is told so.
		if (!(sender instanceof Player))
		{
			sender.sendMessage(ChatColor.RED + "Nur Spieler können sich buffen!");
			return true;
		}
		Player p = (Player) sender;
		
		if (cmd.getName().equalsIgnoreCase("buff"))
		{
			// Read in seconds and compared with whole elapsed seconds. A missing key reads as 0
			// through Bukkit's getInt, and then every attempt passes.
			int cooldown = this.getConfig().getInt("cooldown");
			{
				// Without buff.me the player gets only the refusal message, and nothing is stored
				// in the cooldown map.
				if (p.hasPermission("buff.me"))
				{
					long aktuell = System.currentTimeMillis();
					// seconds since the last buff; on the first use the whole cooldown, so it passes
					long diff = cooldown;
					// This key exists only after this name has run the command before while
					// holding the permission, so the first attempt always takes the else branch.
					if (cooldowns.containsKey(p.getName()))
					{
						long zuvor = cooldowns.get(p.getName());
						// Integer division turns elapsed milliseconds into whole seconds, rounding
						// down. A buff 59999 ms ago gives 59, so with a cooldown of 60 the player
						// still has to wait.
						diff = aktuell - zuvor;
						diff = diff / 1000;
					} else
					{
						// Records the first use. The granted branch below stores the same timestamp
						// again right after, so the stored value is the same either way.
						cooldowns.put(p.getName(), aktuell);
					}

					// Example with cooldown 60: a last buff at t and now t+75000 ms gives diff 75,
					// which passes. A cooldown of 0 lets every attempt through, since diff is
					// never negative unless the clock goes back.
					if (diff >= cooldown) 
					{
						// The timestamp is refreshed only when a buff is granted, so refused
						// attempts do not push the next allowed time further out.
						cooldowns.put(p.getName(), aktuell);
						p.sendMessage("§8[§6Buff§8]§6Du wurdest gebufft!");
						// The three effects are built from buff1/zeit1, buff2/zeit2 and
						// buff3/zeit3, in that order. Each builder re-reads the config on every
						// call; a name it does not know gives null, and that effect is left out.
						if (getPotionEffect1() != null) p.addPotionEffect(getPotionEffect1());
						if (getPotionEffect2() != null) p.addPotionEffect(getPotionEffect2());
						if (getPotionEffect3() != null) p.addPotionEffect(getPotionEffect3());
					} else
					{
						// Shows elapsed seconds against the cooldown, not the time left. With
						// cooldown 60 and 20 seconds gone, it prints (20/60).
						p.sendMessage("§8[§6Buff§8]" + "§6Du musst noch warten§8! (" + diff + "/" + cooldown + ")");
					}
				}
				else
				{
					p.sendMessage(ChatColor.RED + "Du hast keine Rechte!");	
				}
				return true;	  
			}   	   
		}
		// Bukkit treats false as an unhandled command and shows the usage from the plugin
		// description.
		return false;

	}
	/**
	 * copyDefaults(true) copies the defaults Bukkit takes from the config.yml bundled in the jar
	 * into the live config. saveConfig then writes the result to the data folder, so keys missing
	 * from an older file are added while values already set are kept.
	 */
	private void loadConfig()
	{
		FileConfiguration cfg = this.getConfig();
		cfg.options().copyDefaults(true);
		saveConfig();
	}
	// "NONE" maps to a one-tick blindness so that an effect is always applied
	public PotionEffect getPotionEffect1() {
		// Stays null when buff1 matches none of the names below, and onCommand then skips this
		// effect.
		PotionEffect effect = null;
		// Duration in ticks for every named effect except NONE. At 20 ticks a second, 600 gives 30
		// seconds. The amplifier 0 passed below means level one.
		int zeit = this.getConfig().getInt("zeit1");
		// Names are matched without regard to case, so speed and Speed both select SPEED. The
		// config is read again for each test in this chain.
		if (this.getConfig().getString("buff1").equalsIgnoreCase("NONE")) {
			effect = new PotionEffect(PotionEffectType.BLINDNESS, 1, 0);
		}
		else if (this.getConfig().getString("buff1").equalsIgnoreCase("SPEED")) {
			effect = new PotionEffect(PotionEffectType.SPEED, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("ABSORPTION")) {
			effect = new PotionEffect(PotionEffectType.ABSORPTION, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("REGENERATION")) {
			effect = new PotionEffect(PotionEffectType.REGENERATION, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("WITHER")) {
			effect = new PotionEffect(PotionEffectType.WITHER, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("WEAKNESS")) {
			effect = new PotionEffect(PotionEffectType.WEAKNESS, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("WATER_BREATHING")) {
			effect = new PotionEffect(PotionEffectType.WATER_BREATHING, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("SLOW_DIGGING")) {
			effect = new PotionEffect(PotionEffectType.SLOW_DIGGING, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("SLOW")) {
			effect = new PotionEffect(PotionEffectType.SLOW, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("SATURATION")) {
			effect = new PotionEffect(PotionEffectType.SATURATION, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("NIGHT_VISION")) {
			effect = new PotionEffect(PotionEffectType.NIGHT_VISION, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("JUMP")) {
			effect = new PotionEffect(PotionEffectType.JUMP, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("INVISIBILITY")) {
			effect = new PotionEffect(PotionEffectType.INVISIBILITY, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("INCREASE_DAMAGE")) {
			effect = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("HUNGER")) {
			effect = new PotionEffect(PotionEffectType.HUNGER, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("HEALTH_BOOST")) {
			effect = new PotionEffect(PotionEffectType.HEALTH_BOOST, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("HARM")) {
			effect = new PotionEffect(PotionEffectType.HARM, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("FIRE_RESISTANCE")) {
			effect = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("FAST_DIGGING")) {
			effect = new PotionEffect(PotionEffectType.FAST_DIGGING, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("DAMAGE_RESISTANCE")) {
			effect = new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("CONFUSION")) {
			effect = new PotionEffect(PotionEffectType.CONFUSION, zeit, 0);
		}
		else	if (this.getConfig().getString("buff1").equalsIgnoreCase("BLINDNESS")) {
			// BLINDNESS is the last name tested; any other value leaves effect at null.
			effect = new PotionEffect(PotionEffectType.BLINDNESS, zeit, 0);
		}
		// Each call builds a new effect object or returns null; nothing is cached between calls.
		return effect;
	}
	/**
	 * Same name-to-effect table as getPotionEffect1, but it reads buff2 for the effect and zeit2
	 * for the duration in ticks. This builds the second effect applied by the buff command.
	 */
	public PotionEffect getPotionEffect2() {
		PotionEffect effect = null;
		int zeit2 = this.getConfig().getInt("zeit2");
		if (this.getConfig().getString("buff2").equalsIgnoreCase("NONE")) {
			// NONE here still gives one tick of blindness, just as for buff1, and zeit2 is not
			// used for it.
			effect = new PotionEffect(PotionEffectType.BLINDNESS, 1, 0);
		}
		else if (this.getConfig().getString("buff2").equalsIgnoreCase("SPEED")) {
			effect = new PotionEffect(PotionEffectType.SPEED, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("ABSORPTION")) {
			effect = new PotionEffect(PotionEffectType.ABSORPTION, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("REGENERATION")) {
			effect = new PotionEffect(PotionEffectType.REGENERATION, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("WITHER")) {
			effect = new PotionEffect(PotionEffectType.WITHER, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("WEAKNESS")) {
			effect = new PotionEffect(PotionEffectType.WEAKNESS, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("WATER_BREATHING")) {
			effect = new PotionEffect(PotionEffectType.WATER_BREATHING, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("SLOW_DIGGING")) {
			effect = new PotionEffect(PotionEffectType.SLOW_DIGGING, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("SLOW")) {
			effect = new PotionEffect(PotionEffectType.SLOW, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("SATURATION")) {
			effect = new PotionEffect(PotionEffectType.SATURATION, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("NIGHT_VISION")) {
			effect = new PotionEffect(PotionEffectType.NIGHT_VISION, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("JUMP")) {
			effect = new PotionEffect(PotionEffectType.JUMP, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("INVISIBILITY")) {
			effect = new PotionEffect(PotionEffectType.INVISIBILITY, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("INCREASE_DAMAGE")) {
			effect = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("HUNGER")) {
			effect = new PotionEffect(PotionEffectType.HUNGER, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("HEALTH_BOOST")) {
			effect = new PotionEffect(PotionEffectType.HEALTH_BOOST, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("HARM")) {
			effect = new PotionEffect(PotionEffectType.HARM, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("FIRE_RESISTANCE")) {
			effect = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("FAST_DIGGING")) {
			effect = new PotionEffect(PotionEffectType.FAST_DIGGING, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("DAMAGE_RESISTANCE")) {
			effect = new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("CONFUSION")) {
			effect = new PotionEffect(PotionEffectType.CONFUSION, zeit2, 0);
		}
		else	if (this.getConfig().getString("buff2").equalsIgnoreCase("BLINDNESS")) {
			effect = new PotionEffect(PotionEffectType.BLINDNESS, zeit2, 0);
		}
		// Null here means buff2 named no effect in the table, and the command then applies only
		// the other two.
		return effect;
	}
	/**
	 * Third builder, with the same table as getPotionEffect1 but keyed on buff3 for the name and
	 * zeit3 for the ticks. Its result is applied after the other two.
	 */
	public PotionEffect getPotionEffect3() {
		PotionEffect effect = null;
		// A missing zeit3 key reads as 0 ticks through Bukkit's getInt.
		int zeit3 = this.getConfig().getInt("zeit3");
		if (this.getConfig().getString("buff3").equalsIgnoreCase("NONE")) {
			// As in the other builders, NONE does not use zeit3 and always lasts one tick.
			effect = new PotionEffect(PotionEffectType.BLINDNESS, 1, 0);
		}
		else if (this.getConfig().getString("buff3").equalsIgnoreCase("SPEED")) {
			effect = new PotionEffect(PotionEffectType.SPEED, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("ABSORPTION")) {
			effect = new PotionEffect(PotionEffectType.ABSORPTION, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("REGENERATION")) {
			effect = new PotionEffect(PotionEffectType.REGENERATION, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("WITHER")) {
			effect = new PotionEffect(PotionEffectType.WITHER, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("WEAKNESS")) {
			effect = new PotionEffect(PotionEffectType.WEAKNESS, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("WATER_BREATHING")) {
			effect = new PotionEffect(PotionEffectType.WATER_BREATHING, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("SLOW_DIGGING")) {
			effect = new PotionEffect(PotionEffectType.SLOW_DIGGING, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("SLOW")) {
			effect = new PotionEffect(PotionEffectType.SLOW, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("SATURATION")) {
			effect = new PotionEffect(PotionEffectType.SATURATION, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("NIGHT_VISION")) {
			effect = new PotionEffect(PotionEffectType.NIGHT_VISION, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("JUMP")) {
			effect = new PotionEffect(PotionEffectType.JUMP, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("INVISIBILITY")) {
			effect = new PotionEffect(PotionEffectType.INVISIBILITY, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("INCREASE_DAMAGE")) {
			effect = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("HUNGER")) {
			effect = new PotionEffect(PotionEffectType.HUNGER, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("HEALTH_BOOST")) {
			effect = new PotionEffect(PotionEffectType.HEALTH_BOOST, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("HARM")) {
			effect = new PotionEffect(PotionEffectType.HARM, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("FIRE_RESISTANCE")) {
			effect = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("FAST_DIGGING")) {
			effect = new PotionEffect(PotionEffectType.FAST_DIGGING, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("DAMAGE_RESISTANCE")) {
			effect = new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("CONFUSION")) {
			effect = new PotionEffect(PotionEffectType.CONFUSION, zeit3, 0);
		}
		else	if (this.getConfig().getString("buff3").equalsIgnoreCase("BLINDNESS")) {
			effect = new PotionEffect(PotionEffectType.BLINDNESS, zeit3, 0);
		}
		// Null here, as in the other two builders, means the name in buff3 was not recognised.
		return effect;
	}
}

/*
 * Saves each player's lobby settings as a YAML file named after their UUID, with every key nested
 * under that UUID. loadData copies the file's values into the SPlayer held by PlayerManager, and
 * saveData writes them back. Both call createData when the file is missing, which writes defaults
 * instead of the in-memory values. Text converts '&' color codes for console messages.
 */
package com.prinolin.lobby.data;

import com.prinolin.lobby.Hub;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class YML {

	
	private static YML yml;
	
	
	/**
	 * Builds the instance lazily on the first call and returns that same object afterwards.
	 */
	public static YML get() {
		if (yml == null)
			yml = new YML();
		return yml;
	}
	
	
	// Translates '&' color codes
	
	public String Text(String s)
	{
		// For example, "&7Creating" becomes gray text in the console.
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	
	// Datas
	
	public void loadData(Player p)
	{
		String uuid = p.getUniqueId().toString();
		
		// The path is relative to the server's working directory, for example
		// plugins/LobbyTools/playerdata/<uuid>.yml.
		File file = new File("plugins/LobbyTools/playerdata/" + uuid + ".yml");
		// For a first-time player it writes defaults and leaves the SPlayer untouched; its own
		// defaults already match.
		if(!file.exists()) { createData(p); return; }
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		// Expects PlayerManager to already hold an SPlayer for this UUID.
		SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
		
		String players = uuid + ".players";
		String speed = uuid + ".speed";
		String jump = uuid + ".jump";
		String fly = uuid + ".fly";
		
		// A missing key gives null for players and false for the three booleans.
		sp.setPlayers(config.getString(players));
		sp.setSpeed(config.getBoolean(speed));
		sp.setJump(config.getBoolean(jump));
		sp.setFly(config.getBoolean(fly));
		
	}
	
	private void createData(Player p)
	{
		String uuid = p.getUniqueId().toString();
		
		File file = new File("plugins/LobbyTools/playerdata/" + uuid + ".yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		
		String name = uuid + ".name";
		String players = uuid + ".players";
		String speed = uuid + ".speed";
		String jump = uuid + ".jump";
		String fly = uuid + ".fly";
		
		config.set(name, p.getName());
		config.set(players, "all");
		config.set(speed, false);
		config.set(jump, false);
		config.set(fly, false);
		
		Hub.ins.getServer().getConsoleSender().sendMessage(Text( "&7Creating new player data: " + p.getName() + " (" + uuid + ")"));
		save(config, file);
	}
	
	/**
	 * Expects the same SPlayer lookup as loadData. When the file is missing, this call writes
	 * defaults, not the player's current settings.
	 */
	public void saveData(Player p)
	{
		String uuid = p.getUniqueId().toString();
		
		File file = new File("plugins/LobbyTools/playerdata/" + uuid + ".yml");
		if(!file.exists()) { createData(p); return; }
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
		
		String name = uuid + ".name";
		String players = uuid + ".players";
		String speed = uuid + ".speed";
		String jump = uuid + ".jump";
		String fly = uuid + ".fly";
		
		config.set(name, p.getName());
		config.set(players, sp.getPlayers());
		config.set(speed, sp.isSpeed());
		config.set(jump, sp.isJump());
		config.set(fly, sp.isFly());
		
		save(config, file);
	}
	
	/**
	 * Any failure is printed and swallowed, so callers cannot tell whether the file was written.
	 */
	public static void save(YamlConfiguration config, File file)
	{
		try {
			config.save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

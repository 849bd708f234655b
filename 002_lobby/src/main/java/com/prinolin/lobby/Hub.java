package com.prinolin.lobby;

import com.prinolin.lobby.commands.Tools;
import com.prinolin.lobby.data.PlayerManager;
import com.prinolin.lobby.data.SPlayer;
import com.prinolin.lobby.data.SQL;
import com.prinolin.lobby.data.YML;
import com.prinolin.lobby.events.onJoin;
import com.prinolin.lobby.events.onListener;
import com.prinolin.lobby.utils.EnchantGlow;

import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; the static ins field is set first in onEnable because SQL reads its config
 * through Hub.ins when its singleton is first built.
 */
public class Hub extends JavaPlugin {
	
	
	public static Hub ins;
    public static boolean mysql;

	public void onEnable() {
		this.ins = this;
		
		getConfig();
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		// Database
        mysql = getConfig().getBoolean("MySQL.enable");
		if(mysql) {
			connectDatabase();
		}

		// Register Commands
		this.getCommand("lobbytools").setExecutor(new Tools(this));

		// Register Events
		registerEvents();

		// Register Glow
		registerGlow();
		
		// Reloaded Plugin
		reloaded();
	}

	/**
	 * Handles players already online when the plugin enables (after a reload), who get no join
	 * event, so their data is loaded here.
	 */
	private void reloaded()
	{
		// Processes the reloaded server
		for(Player p: Bukkit.getOnlinePlayers())
		{
			SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
			
			// Creates the record only when absent, then refetches, because sp is null for a player
			// not yet tracked.
			if(PlayerManager.get().getPlayers().get(p.getUniqueId()) == null)
			{
				PlayerManager.get().createPlayer(p);
				sp = PlayerManager.get().getPlayer(p.getUniqueId());
			}

            if(mysql)
            {
                // Ensures a row exists before the getters read it, so they return stored values
                // rather than defaults.
                SQL.get().createUser(p);
                sp.setPlayers(SQL.get().getPlayers(p));
                
                sp.setSpeed(SQL.get().getSpeed(p));
                sp.setJump(SQL.get().getJump(p));
                sp.setFly(SQL.get().getFly(p));
            }
            else
            {
            	YML.get().loadData(p);
            }
		}

	}

	private void connectDatabase() {
		SQL.get().openConnection();

		if(SQL.get().isConnect())
		{
			SQL.get().newTables();
		}

	}

	public void registerEvents() {
		PluginManager manager = getServer().getPluginManager();
		manager.registerEvents(new onJoin(this), this);
		manager.registerEvents(new onListener(this), this);
		
	}
	
	/**
	 * Persists every online player's state on disable; this assumes each has an SPlayer entry, as
	 * sp is used without a null check.
	 */
	public void onDisable() {
		for(Player p: Bukkit.getOnlinePlayers())
		{
			SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
			
			if(!mysql)
			{			
				YML.get().saveData(p);
			}
			else
			{
				SQL.get().setPlayers(p, sp.getPlayers().toString());
				SQL.get().setSpeed(p, String.valueOf(sp.isSpeed()));
				SQL.get().setJump(p, String.valueOf(sp.isJump()));
				SQL.get().setFly(p, String.valueOf(sp.isFly()));
			}
		}

	}
	
	/**
	 * Bukkit refuses new enchantments unless its private acceptingNew flag is true, so it is
	 * forced open by reflection before registering.
	 */
	public void registerGlow()
	{
		try {
			Field f = Enchantment.class.getDeclaredField("acceptingNew");
			f.setAccessible(true);
			f.set(null, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Registered under id 70; an IllegalArgumentException, thrown when that id is already
			// taken (as on a reload), is ignored on purpose.
			EnchantGlow glow = new EnchantGlow(70);
			Enchantment.registerEnchantment(glow);
		} catch (IllegalArgumentException e) {

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

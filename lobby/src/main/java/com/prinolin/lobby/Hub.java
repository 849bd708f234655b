/*
 * Starts and stops the lobby plugin. On enable it writes the default config, chooses MySQL or YAML
 * storage, registers the command, both listeners and a glow enchantment, then loads settings for
 * players already online. On disable it writes each online player's visibility mode and speed,
 * jump and fly flags back to the chosen store and closes the connection. The static mysql flag,
 * also read by the listeners, picks the store for every load and save, so it must be settled
 * before any player is loaded.
 */
package com.prinolin.lobby;

import com.prinolin.lobby.commands.Tools;
import com.prinolin.lobby.data.PlayerManager;
import com.prinolin.lobby.data.SPlayer;
import com.prinolin.lobby.data.SQL;
import com.prinolin.lobby.data.YML;
import com.prinolin.lobby.events.onJoin;
import com.prinolin.lobby.events.onListener;
import com.prinolin.lobby.utils.ConfigPatcher;
import com.prinolin.lobby.utils.EnchantGlow;

import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Hub extends JavaPlugin {

    /**
     * Set first in onEnable, because listeners and scheduled tasks reach the plugin only through
     * this static handle.
     */
    public static Hub ins;
    /**
     * Starts as the MySQL.enable setting, and connectDatabase then replaces it with whether the
     * connection opened.
     */
    public static boolean mysql;

    ConfigPatcher configPatcher;

    @Override
    public void onEnable() {
        ins = this;
        getConfig();
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        configPatcher = new ConfigPatcher(this);
        mysql = getConfig().getBoolean("MySQL.enable");
        if (mysql) {
            connectDatabase();
        }
        getCommand("lobbytools").setExecutor(new Tools(this));
        registerEvents();
        registerGlow();
        // Runs after connectDatabase so the storage choice is final before any player is loaded.
        reloaded();
        configPatcher.checkConfigVersion(getConfig());
    }

    public void checkConfig() {

    }

    /**
     * --------------------------
     * || If there is /reload ||
     * --------------------------
     */

    private void reloaded() {
        // Players already online when the plugin enables, as after /reload, fire no join event for
        // it, so they are set up here the same way playerJoin sets them up.
        for (Player p : Bukkit.getOnlinePlayers()) {
            SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
            if (PlayerManager.get().getPlayers().get(p.getUniqueId()) == null) {
                PlayerManager.get().createPlayer(p);
                sp = PlayerManager.get().getPlayer(p.getUniqueId());
            }
            if (mysql) {
                SQL.get().createUser(p);
                // Unlike playerJoin, the mode is kept as read, without lowercasing; readers
                // compare it with equalsIgnoreCase.
                sp.setPlayers(SQL.get().getPlayers(p));
                sp.setSpeed(SQL.get().getSpeed(p));
                sp.setJump(SQL.get().getJump(p));
                sp.setFly(SQL.get().getFly(p));
            } else {
                YML.get().loadData(p);
            }
        }
    }

    private void connectDatabase() {
        SQL.get().openConnection();
        // Without a connection the settings are kept in the YAML files instead.
        mysql = SQL.get().isConnect();
        if(SQL.get().isConnect()) {
            SQL.get().newTables();
        }
    }

    public void registerEvents() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new onJoin(this), this);
        pm.registerEvents(new onListener(this), this);
    }
    @Override
    public void onDisable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
            if (!mysql) {
                YML.get().saveData(p);
            } else {
                SQL.get().setPlayers(p, sp.getPlayers());
                SQL.get().setSpeed(p, String.valueOf(sp.isSpeed()));
                SQL.get().setJump(p, String.valueOf(sp.isJump()));
                SQL.get().setFly(p, String.valueOf(sp.isFly()));
            }
        }
        if (mysql) {
            SQL.get().closeConnection();
        }
    }

    public void registerGlow() {
        try {
            // Sets Enchantment's static acceptingNew field so that registerEnchantment accepts a
            // new entry after the server has closed registration; a failure is only printed.
            Field f = Enchantment.class.getDeclaredField("acceptingNew");
            f.setAccessible(true);
            f.set(null, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            EnchantGlow glow = new EnchantGlow(70);
            // Bukkit throws IllegalArgumentException when the id or name is already registered, as
            // after /reload, so that case is ignored.
            Enchantment.registerEnchantment(glow);
        } catch (IllegalArgumentException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Brings a configuration up to the version in newVersion and reports on the console whether it was
 * patched or already current. On a version mismatch, checkConfigVersion calls patchMainConfig,
 * which stamps the version, adds a missing countdown message and saves through core.
 */
package com.prinolin.lobby.utils;

import com.prinolin.lobby.Hub;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigPatcher {

    private final Hub core;

    public Double newVersion = 0.2; // Set the new latest version of the config


    public ConfigPatcher(Hub core){
        this.core = core;
    }


    /**
     * Converts '&' colour codes, such as &e, into Minecraft chat colours for the console messages.
     */
    public String Text(String text) {
        return ChatColor.translateAlternateColorCodes('&',text);
    }

    public boolean isExist(File file){
        if (file.exists()){
            return true;
        }else {
            return false;
        }
    }

    public void checkConfigVersion(FileConfiguration config) {
        Double configVersion = config.getDouble("config-version");

        // Any difference triggers a patch, including downgrades: both 0.1 and 0.3 become 0.2. If
        // the key is missing and has no default, getDouble returns 0.0, so that config is patched
        // too.
        if(configVersion < newVersion || configVersion > newVersion) {
            patchMainConfig(config);

            Bukkit.getConsoleSender().sendMessage(Text(""));
            Bukkit.getConsoleSender().sendMessage(Text("&7[&6LobbyTools&7]: &eA new version of the config.yml has been detected"));
            Bukkit.getConsoleSender().sendMessage(Text("&7[&6LobbyTools&7]: &eUpdating the configuration to the version: &av" + newVersion));
            Bukkit.getConsoleSender().sendMessage(Text(""));
        }else {
            Bukkit.getConsoleSender().sendMessage(Text("&7[&6LobbyTools&7]: &eThe configuration has been loaded correctly."));
        }

    }

    private void patchMainConfig(FileConfiguration config) {

        config.set("config-version", newVersion);

        // Writes the message only when the key is absent, so a value the user has edited is kept.
        if (!config.isSet("onClick.options.players.countdown")) {
            config.set("onClick.options.players.countdown","&cYou must wait &e3s &cbetween uses");
        }

        // Keep the header when the config is saved

        config.options().copyHeader(true);

        // Saves after every set call, so the version stamp and any added key are written together.
        core.saveConfig();
    }

}

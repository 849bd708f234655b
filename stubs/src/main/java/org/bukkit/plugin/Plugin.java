// Stand-in for the Bukkit 1.8.8 API (org.bukkit.plugin.Plugin), written for LobbyTools' build and tests.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    File getDataFolder();

    FileConfiguration getConfig();

    Server getServer();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}

// Stand-in for the Bukkit 1.8.8 API (org.bukkit.plugin.java.JavaPlugin), written for LobbyTools' build and tests.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private URLClassLoader classLoader;
    private FileConfiguration config;
    boolean enabled;
    // plugin.yml commands by lower-case name; filled by JavaPluginLoader.
    final Map<String, PluginCommand> commands = new HashMap<>();

    final void init(Server server, String name, File dataFolder, URLClassLoader classLoader) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
    }

    final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    // Loads dataFolder/config.yml, with the jar's own config.yml as defaults.
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        byte[] defaults = resource("config.yml");
        if (defaults != null) {
            YamlConfiguration def = new YamlConfiguration();
            def.loadFromString(new String(defaults, StandardCharsets.UTF_8));
            config.setDefaults(def);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config to " + new File(dataFolder, "config.yml"), e);
        }
    }

    // Copies the jar's config.yml into the data folder when absent.
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        byte[] bytes = resource("config.yml");
        if (!file.exists() && bytes != null) {
            try {
                dataFolder.mkdirs();
                Files.write(file.toPath(), bytes);
            } catch (IOException e) {
                getLogger().log(Level.SEVERE, "Could not save config.yml to " + file, e);
            }
        }
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final String getName() {
        return name;
    }

    public Logger getLogger() {
        return server.getLogger();
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    // Read from the plugin's own jar or folder only, never from the parent loader.
    private byte[] resource(String file) {
        URL url = classLoader.findResource(file);
        return url == null ? null : JavaPluginLoader.read(url);
    }
}

// Stand-in for the Bukkit 1.8.8 API (org.bukkit.configuration.file.FileConfigurationOptions), written for LobbyTools' build and tests.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private boolean copyDefaults;
    private boolean copyHeader = true;

    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public FileConfigurationOptions copyHeader(boolean value) {
        copyHeader = value;
        return this;
    }

    public boolean copyHeader() {
        return copyHeader;
    }
}

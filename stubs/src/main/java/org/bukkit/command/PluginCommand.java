// Stand-in for the Bukkit 1.8.8 API (org.bukkit.command.PluginCommand), written for LobbyTools' build and tests.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // A null executor gives false; Bukkit falls back to the owning plugin.
        return executor != null && executor.onCommand(sender, this, commandLabel, args);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public Plugin getPlugin() {
        return owner;
    }
}

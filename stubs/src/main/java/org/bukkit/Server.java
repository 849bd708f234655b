// Stand-in for the Bukkit 1.8.8 API (org.bukkit.Server), written for LobbyTools' build and tests.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();

    Logger getLogger();

    BukkitScheduler getScheduler();

    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    Inventory createInventory(InventoryHolder owner, int size, String title);
}

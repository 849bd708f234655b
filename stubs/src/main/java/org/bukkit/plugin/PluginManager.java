// Stand-in for the Bukkit 1.8.8 API (org.bukkit.plugin.PluginManager), written for LobbyTools' build and tests.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);
}

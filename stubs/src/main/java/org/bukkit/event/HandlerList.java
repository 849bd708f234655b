// Stand-in for the Bukkit 1.8.8 API (org.bukkit.event.HandlerList), written for LobbyTools' build and tests.
package org.bukkit.event;

import org.bukkit.Bukkit;

import stubs.server.StubPluginManager;

public class HandlerList {

    // Removes the listener's handlers from the current server.
    public static void unregisterAll(Listener listener) {
        ((StubPluginManager) Bukkit.getPluginManager()).unregisterAll(listener);
    }
}

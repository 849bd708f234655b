// Stand-in for the Bukkit 1.8.8 API (org.bukkit.event.EventPriority), written for LobbyTools' build and tests.
package org.bukkit.event;

// Handlers run in this order, LOWEST first.
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}

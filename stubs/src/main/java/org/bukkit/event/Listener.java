// Stand-in for the Bukkit 1.8.8 API (org.bukkit.event.Listener), written for LobbyTools' build and tests.
package org.bukkit.event;

public interface Listener {
}

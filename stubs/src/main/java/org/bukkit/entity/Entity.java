// Stand-in for the Bukkit 1.8.8 API (org.bukkit.entity.Entity), written for LobbyTools' build and tests.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
    UUID getUniqueId();
}

// Stand-in for the Bukkit 1.8.8 API (org.bukkit.block.Block), written for LobbyTools' build and tests.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();

    void setType(Material type);
}

// Stand-in for the Bukkit 1.8.8 API (org.bukkit.inventory.meta.SkullMeta), written for LobbyTools' build and tests.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    boolean hasOwner();

    String getOwner();

    boolean setOwner(String owner);
}

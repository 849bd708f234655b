// Stand-in for the Bukkit 1.8.8 API (org.bukkit.entity.Item), written for LobbyTools' build and tests.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();
}

// Stand-in for the Bukkit 1.8.8 API (org.bukkit.inventory.Inventory), written for LobbyTools' build and tests.
package org.bukkit.inventory;

import org.bukkit.Material;

public interface Inventory {
    int getSize();

    String getTitle();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    // Removes every stack of this material.
    void remove(Material material);

    // Removes every stack equal to this one.
    void remove(ItemStack item);

    InventoryHolder getHolder();
}

// Stand-in for the Bukkit 1.8.8 API (org.bukkit.inventory.PlayerInventory), written for LobbyTools' build and tests.
package org.bukkit.inventory;

// 36 slots; the hotbar is slots 0-8.
public interface PlayerInventory extends Inventory {
    ItemStack getItemInHand();

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}

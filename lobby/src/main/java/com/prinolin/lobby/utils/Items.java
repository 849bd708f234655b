package com.prinolin.lobby.utils;

import com.prinolin.lobby.Hub;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The hotbar items: one dye per visibility mode (all, ranks, hidden) and the player's own head.
 * Their lore must not be empty, since the listeners act only on items with lore.
 */
public class Items {

    public static ItemStack itemShowAll(Player p) {
        return playerOption("all", 10);
    }

    public static ItemStack itemShowRanks(Player p) {
        return playerOption("ranks", 5);
    }

    public static ItemStack itemHiddeAll(Player p) {
        return playerOption("hidden", 8);
    }

    /**
     * The head is owned by the player it is built for, so each player gets their own.
     */
    public static ItemStack itemOptions(Player p) {
        return ItemBuilder.crearCabeza(p.getName(), Hub.ins.getConfig().getString("items.profile.displayname"),
                Hub.ins.getConfig().getStringList("items.profile.description"));
    }

    /**
     * Id 351 with the given data value picks the dye; "ranks" reads
     * items.playerOption.ranks.displayname and .description.
     */
    private static ItemStack playerOption(String mode, int data) {
        String path = "items.playerOption." + mode;
        return ItemBuilder.crearItem(351, 1, data, Hub.ins.getConfig().getString(path + ".displayname"),
                Hub.ins.getConfig().getStringList(path + ".description"));
    }
}

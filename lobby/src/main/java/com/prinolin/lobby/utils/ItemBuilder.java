/*
 * Static helpers that build an ItemStack from a numeric material id, amount and data value, then
 * set a translated display name and lore. The list and array overloads share one body.
 * crearItemEnch adds the level 1 enchantment on top, and crearCabeza sets the owner on a head's
 * SkullMeta.
 */
package com.prinolin.lobby.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds the plugin's items by numeric id and data value; names and lore get their & colour codes
 * translated.
 */
public class ItemBuilder {

    public static ItemStack crearItem(int id, int amount, int data, String name, List<String> lore) {
        // The data value is cast to short, so anything above 32767 wraps around.
        ItemStack item = new ItemStack(Material.getMaterial(id), amount, (short) data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        List<String> lines = new ArrayList<>();
        // Each lore line is translated into a fresh list, so the caller's list is only read; an
        // empty list gives an item with empty lore.
        for (String line : lore) {
            lines.add(ChatColor.translateAlternateColorCodes('&', line));
        }
        meta.setLore(lines);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack crearItem(int id, int amount, int data, String name, String[] lore) {
        return crearItem(id, amount, data, name, Arrays.asList(lore));
    }

    /**
     * The same item, glowing through the enchantment that Hub registers under id 70.
     */
    public static ItemStack crearItemEnch(int id, int amount, int data, String name, List<String> lore) {
        ItemStack item = crearItem(id, amount, data, name, lore);
        ItemMeta meta = item.getItemMeta();
        // The true argument tells addEnchant to ignore the level restriction.
        meta.addEnchant(Enchantment.getById(70), 1, true);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack crearCabeza(String owner, String name, List<String> lore) {
        ItemStack item = crearItem(397, 1, 3, name, lore);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(owner);
        item.setItemMeta(meta);
        return item;
    }
}

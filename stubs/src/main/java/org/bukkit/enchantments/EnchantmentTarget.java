// Stand-in for the Bukkit 1.8.8 API (org.bukkit.enchantments.EnchantmentTarget), written for LobbyTools' build and tests.
package org.bukkit.enchantments;

public enum EnchantmentTarget {
    ALL
}

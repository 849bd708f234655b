// Stand-in for the Bukkit 1.8.8 API (org.bukkit.enchantments.Enchantment), written for LobbyTools' build and tests.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public abstract class Enchantment {
    private static final Map<Integer, Enchantment> byId = new HashMap<>();
    // Closed by the server once it has started; plugins open it again by reflection.
    private static boolean acceptingNew = true;

    private final int id;

    public Enchantment(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public abstract String getName();

    public abstract int getMaxLevel();

    public abstract int getStartLevel();

    public abstract EnchantmentTarget getItemTarget();

    public abstract boolean conflictsWith(Enchantment other);

    public abstract boolean canEnchantItem(ItemStack item);

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Enchantment && ((Enchantment) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static Enchantment getById(int id) {
        return byId.get(id);
    }

    public static void registerEnchantment(Enchantment enchantment) {
        // Only the id is checked; Bukkit also rejects an enchantment whose name is already
        // registered.
        if (byId.containsKey(enchantment.id)) {
            throw new IllegalArgumentException("Cannot set already-set enchantment");
        }
        if (!acceptingNew) {
            throw new IllegalStateException("No longer accepting new enchantments (can only be done by the server implementation)");
        }
        byId.put(enchantment.id, enchantment);
    }

    public static boolean isAcceptingRegistrations() {
        return acceptingNew;
    }

    public static void stopAcceptingRegistrations() {
        acceptingNew = false;
    }
}

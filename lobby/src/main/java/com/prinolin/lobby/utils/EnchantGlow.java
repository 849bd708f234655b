/*
 * Declares an enchantment that answers every query with a fixed value: name LobbyGlow, levels 1 to
 * 1, target ALL, no conflicts, and it fits any stack.
 */
package com.prinolin.lobby.utils;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment with no effect, registered by Hub so menu items can glow.
 */
public class EnchantGlow extends Enchantment {

    /**
     * Enchantment.getById finds the enchantment by the id given here; EnableTest expects 70.
     */
    public EnchantGlow(int id) {
        super(id);
    }

    @Override
    public String getName() {
        return "LobbyGlow";
    }

    @Override
    public int getMaxLevel() {
        return 1;
    }

    @Override
    public int getStartLevel() {
        return 1;
    }

    @Override
    public EnchantmentTarget getItemTarget() {
        return EnchantmentTarget.ALL;
    }

    @Override
    public boolean conflictsWith(Enchantment other) {
        return false;
    }

    @Override
    public boolean canEnchantItem(ItemStack item) {
        return true;
    }
}

// Stand-in for the Bukkit 1.8.8 API (org.bukkit.inventory.ItemStack), written for LobbyTools' build and tests.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import stubs.server.StubItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    // A copy; a fresh empty meta of the right kind when the stack has none.
    public ItemMeta getItemMeta() {
        return meta == null ? StubItemMeta.of(type) : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Always accepts and returns true; Bukkit returns false when the meta does not fit the
        // material.
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    // An empty meta counts as none.
    public boolean hasItemMeta() {
        return meta != null && !meta.equals(StubItemMeta.of(type));
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ItemStack)) {
            return false;
        }
        ItemStack o = (ItemStack) obj;
        return type == o.type && amount == o.amount && durability == o.durability
                && hasItemMeta() == o.hasItemMeta() && (!hasItemMeta() || meta.equals(o.meta));
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + ":" + durability + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}

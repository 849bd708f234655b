// Stand-in server that loads and runs the plugin (StubItemMeta), written for LobbyTools' build and tests.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class StubItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    protected String owner; // skulls only

    // A fresh empty meta of the right kind for the material.
    public static ItemMeta of(Material type) {
        return type == Material.SKULL_ITEM ? new StubSkullMeta() : new StubItemMeta();
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) {
            return false;
        }
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    @Override
    public StubItemMeta clone() {
        try {
            StubItemMeta copy = (StubItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    // Compares display name, lore, enchantments and skull owner; null and empty are alike.
    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        StubItemMeta o = (StubItemMeta) obj;
        return Objects.equals(name(), o.name()) && Objects.equals(lore(), o.lore())
                && enchants.equals(o.enchants) && Objects.equals(owner, o.owner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name(), lore(), enchants, owner);
    }

    @Override
    public String toString() {
        return "meta{name=" + name() + ", lore=" + lore() + ", enchants=" + enchants + (owner != null ? ", owner=" + owner : "") + "}";
    }

    private String name() {
        return hasDisplayName() ? displayName : null;
    }

    private List<String> lore() {
        return hasLore() ? lore : null;
    }
}

// Stand-in server that loads and runs the plugin (StubPlayer), written for LobbyTools' build and tests.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StubPlayer implements Player {
    private final StubServer server;
    private final String name;
    private final UUID uuid;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();
    private final StubPlayerInventory inventory = new StubPlayerInventory(this);
    // The view when no menu is open: its top is the player's own inventory.
    private final InventoryView own = view(inventory);
    private InventoryView view = own;
    private ItemStack cursor;
    private final Set<UUID> hidden = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private boolean allowFlight;
    private boolean flying;

    public StubPlayer(StubServer server, String name, Set<String> permissions) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.permissions = permissions;
    }

    // Every message sent to this player, raw.
    public List<String> messages() {
        return messages;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    // Closes an open menu first (InventoryCloseEvent), then shows the new one.
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        view = view(inventory);
        return view;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    @Override
    public void closeInventory() {
        if (view != own) {
            InventoryView old = view;
            view = own;
            server.getPluginManager().callEvent(new InventoryCloseEvent(old));
        }
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    // Adding a type the player already has is refused, as in Bukkit.
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        if (effects.containsKey(effect.getType())) {
            return false;
        }
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    @Override
    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    // A player cannot hide from themselves.
    @Override
    public void hidePlayer(Player player) {
        if (player != this) {
            hidden.add(player.getUniqueId());
        }
    }

    @Override
    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        if (!flight) {
            flying = false;
        }
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        flying = value;
    }

    private InventoryView view(Inventory top) {
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public Inventory getBottomInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return StubPlayer.this;
            }
        };
    }
}

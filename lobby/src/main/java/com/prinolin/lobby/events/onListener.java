/*
 * Protects the lobby hotbar items and handles their use. Right-clicking with the ink sack that has
 * lore cycles the visibility mode all → ranks → hidden → all. The item is swapped and other
 * players are shown or hidden, with a 60-tick cooldown kept in the static uses list. A skull with
 * lore opens the main menu. Dropping any of the four lobby items is cancelled; clicking one in an
 * inventory is cancelled and the item is put back at its configured slot one tick later; placing a
 * skull with lore is blocked. Items are recognised either by material plus lore or by equality
 * with copies freshly built by Items.
 */
package com.prinolin.lobby.events;

import com.prinolin.lobby.Hub;
import com.prinolin.lobby.data.PlayerManager;
import com.prinolin.lobby.data.SPlayer;
import com.prinolin.lobby.menu.b.MainMenu;
import com.prinolin.lobby.utils.Items;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class onListener implements Listener {

    private final Hub pl;
    /**
     * Players in cooldown. Each toggle adds the player, and a task removes them 60 ticks later;
     * onJoin also removes them on quit, which is why the list is static.
     */
    public static ArrayList<Player> uses = new ArrayList<>();

    public onListener(Hub pl) { this.pl = pl; }

    public String Text(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlace(BlockPlaceEvent e) {
        // Any skull carrying lore matches here, not only the profile item.
        if (e.getItemInHand().getType() == Material.SKULL_ITEM && e.getItemInHand().getItemMeta().hasLore()) {
            e.setCancelled(true);
            // Besides cancelling, the placed block is set to air explicitly.
            e.getBlockPlaced().setType(Material.AIR);
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onItemInteract(PlayerInteractEvent e) {
        Player p  = e.getPlayer();
        SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
        // Message lists are read from config on every interaction, and each entry is sent as its
        // own chat line.
        List<String> showAll = Hub.ins.getConfig().getStringList("onClick.options.players.setAll");
        List<String> showRanks = Hub.ins.getConfig().getStringList("onClick.options.players.setRanks");
        List<String> hiddeAll = Hub.ins.getConfig().getStringList("onClick.options.players.setHidden");
        // Converted from the 1-based config position to a hotbar index, as in giveItems.
        int slotp = Hub.ins.getConfig().getInt("items.playerOption.position") - 1;

        // Right-clicks in the air and on blocks are handled.
        if (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            // Empty hand: nothing to handle
            if (e.getItem() == null) {
                return;
            }
            if (e.getItem().getType() == Material.INK_SACK) {
                ItemStack item = e.getItem();
                if (item.getItemMeta().hasLore()) {
                    // During cooldown only the countdown message is sent, and neither the mode nor
                    // the item changes.
                    if (uses.contains(p)) {
                        p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.options.players.countdown")));
                        return;
                    }
                    // Each branch sends the message list of the mode it switches to. For example,
                    // all moves to ranks and sends setRanks, hiding only players without bypass;
                    // ranks moves to hidden and hides everyone; hidden moves back to all and shows
                    // everyone.
                    if (sp.getPlayers().equalsIgnoreCase("all")) {
                        for (String s : showRanks) {
                            p.sendMessage(Text(s));
                        }
                        sp.setPlayers("ranks");
                        // The new item goes to the configured slot, which need not be the slot
                        // that was clicked from.
                        p.getInventory().setItem(slotp, Items.itemShowRanks(p));
                        for (Player on : Bukkit.getOnlinePlayers()) {
                            if (!on.hasPermission("lobby.hidden.bypass")) {
                                p.hidePlayer(on);
                            }
                        }
                    } else if (sp.getPlayers().equalsIgnoreCase("ranks")) {
                        for (String s : hiddeAll) {
                            p.sendMessage(Text(s));
                        }
                        sp.setPlayers("hidden");
                        p.getInventory().setItem(slotp, Items.itemHiddeAll(p));
                        for (Player on : Bukkit.getOnlinePlayers()) {
                            p.hidePlayer(on);
                        }
                    } else if (sp.getPlayers().equalsIgnoreCase("hidden")) {
                        for (String s : showAll) {
                            p.sendMessage(Text(s));
                        }
                        sp.setPlayers("all");
                        p.getInventory().setItem(slotp, Items.itemShowAll(p));
                        for (Player on : Bukkit.getOnlinePlayers()) {
                            p.showPlayer(on);
                        }
                    }
                    // The cooldown starts even when the stored mode matched none of the three
                    // branches.
                    uses.add(p);
                    // 60 ticks is about three seconds at 20 ticks per second.
                    Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {
                        @Override
                        public void run() {
                            uses.remove(p);
                        }
                    }, 60);
                }
            }

            // Checked independently of the ink sack test, so it runs for every right-click that
            // holds an item.
            if (e.getItem().getType() == Material.SKULL_ITEM) {
                ItemStack item = e.getItem();
                if (item.getItemMeta().hasLore()) {
                    new MainMenu(p).open(p);
                }
            }
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        ItemStack item = e.getItemDrop().getItemStack();
        // Matching uses ItemStack.equals against items newly built for p, so type, amount,
        // durability and meta must all agree for the drop to be blocked.
        if (item.equals(Items.itemShowAll(p))) {
            e.setCancelled(true);
        } else if (item.equals(Items.itemShowRanks(p))) {
            e.setCancelled(true);
        } else if (item.equals(Items.itemHiddeAll(p))) {
            e.setCancelled(true);
        } else if (item.equals(Items.itemOptions(p))) {
            e.setCancelled(true);
        }
    }
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onChangeSlot(InventoryClickEvent e) {
        // Both 1-based config positions are turned into slot indexes where the protected items are
        // put back.
        int slot = Hub.ins.getConfig().getInt("items.profile.position") - 1;
        int slotp = Hub.ins.getConfig().getInt("items.playerOption.position") - 1;
        Inventory invClicked = e.getClickedInventory();
        ItemStack item = e.getCurrentItem();
        // The cast assumes the clicker is a Player.
        Player p = (Player) e.getWhoClicked();
        // Clicks outside an inventory or on an empty slot carry no item
        if (item == null || invClicked == null) {
            return;
        }
        // Only left, right and shift clicks are covered; other click types fall through untouched.
        if (e.isLeftClick() || e.isRightClick() || e.isShiftClick()) {
            if (item.equals(Items.itemShowAll(p))) {
                e.setCancelled(true);
                // Restoring is deferred one tick so it runs after the cancelled click has resolved
                // and overwrites whatever the client displayed.
                Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {
                    @Override
                    public void run() {
                        // Clears the cursor in case the client still shows the item as picked up.
                        p.setItemOnCursor(null);
                        // Removes every stack equal to the clicked item from the clicked inventory
                        // before putting one fresh item back, leaving no duplicate.
                        invClicked.remove(item);
                        invClicked.setItem(slotp, Items.itemShowAll(p));
                    }
                },1);
            } else if (item.equals(Items.itemShowRanks(p))) {
                e.setCancelled(true);
                Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {
                    @Override
                    public void run() {
                        p.setItemOnCursor(null);
                        // The same remove-then-set step as for the show-all item.
                        invClicked.remove(item);
                        invClicked.setItem(slotp, Items.itemShowRanks(p));
                    }
                },1);
            } else if (item.equals(Items.itemHiddeAll(p))) {
                e.setCancelled(true);
                Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {
                    @Override
                    public void run() {
                        p.setItemOnCursor(null);
                        invClicked.remove(item);
                        invClicked.setItem(slotp, Items.itemHiddeAll(p));
                    }
                },1);
            } else if (item.equals(Items.itemOptions(p))) {
                e.setCancelled(true);
                Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {
                    @Override
                    public void run() {
                        p.setItemOnCursor(null);
                        invClicked.remove(item);
                        // The options item goes back to the profile slot, while the three
                        // visibility items use the player-option slot.
                        invClicked.setItem(slot, Items.itemOptions(p));
                    }
                },1);
            }
        }
    }

    public Hub getPl() {
        return pl;
    }
}

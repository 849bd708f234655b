/*
 * Handles joins and quits. On join it creates the player's in-memory record if none exists and
 * loads the visibility mode and the speed, jump and fly flags from MySQL or YAML, as Hub.mysql
 * decides. Five ticks later it gives the hotbar items, applies the player's own perks and
 * visibility, and applies every online player's visibility mode to the newcomer. On quit it writes
 * the same settings back and drops the player from onListener's cooldown list. Modes are the
 * strings all, ranks and hidden, compared case-insensitively; ranks hides only players without
 * lobby.hidden.bypass.
 */
package com.prinolin.lobby.events;

import com.prinolin.lobby.Hub;
import com.prinolin.lobby.data.PlayerManager;
import com.prinolin.lobby.data.SPlayer;
import com.prinolin.lobby.data.SQL;
import com.prinolin.lobby.data.YML;
import com.prinolin.lobby.utils.Items;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class onJoin implements Listener {

    private final Hub pl;

    public onJoin(Hub pl) { this.pl = pl; }

    /**
     * Turns '&' colour codes into Minecraft formatting, so "&cFailed" becomes red text.
     */
    public String Text(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * HIGHEST priority runs after lower-priority handlers, so the null join message set here
     * overrides theirs.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void playerJoin (PlayerJoinEvent e) {
        Player p = e.getPlayer();
        e.setJoinMessage(null);
        SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
        // The map is checked directly; when no entry exists, a record is created and fetched again
        // so sp is non-null for the loads below.
        if (PlayerManager.get().getPlayers().get(p.getUniqueId()) == null) {
            PlayerManager.get().createPlayer(p);
            sp = PlayerManager.get().getPlayer(p.getUniqueId());
        }
        if(Hub.mysql) {
            SQL.get().createUser(p);
            // Lowercased, so a stored "ALL" is held as "all".
            sp.setPlayers(SQL.get().getPlayers(p).toLowerCase());
            sp.setSpeed(SQL.get().getSpeed(p));
            sp.setJump(SQL.get().getJump(p));
            sp.setFly(SQL.get().getFly(p));
        } else {
            YML.get().loadData(p);
        }
        // The work is deferred 5 ticks (a quarter second at 20 ticks per second); the Player
        // captured from the event is reused inside the task.
        Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {
            @Override
            public void run() {
                giveItems(p);
                configPerks(p);
                executePerkOnline(p);
            }
        }, 5);
    }


    @EventHandler(priority = EventPriority.HIGHEST)
    public void playerQuit(PlayerQuitEvent e) {

        Player p = e.getPlayer();
        SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
        // A null quit message suppresses the broadcast.
        e.setQuitMessage(null);
        if (!Hub.mysql) {
            YML.get().saveData(p);
        } else {
            SQL.get().setPlayers(p, sp.getPlayers());
            SQL.get().setSpeed(p, String.valueOf(sp.isSpeed()));
            SQL.get().setJump(p, String.valueOf(sp.isJump()));
            SQL.get().setFly(p, String.valueOf(sp.isFly()));
        }
        // Clears any pending cooldown entry right away instead of waiting for its scheduled
        // removal.
        onListener.uses.remove(p);
    }

    public void giveItems(Player p) {

        SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
        // Config positions are 1-based: position 1 becomes hotbar index 0, and the valid range 1–9
        // maps to 0–8.
        int slot = Hub.ins.getConfig().getInt("items.profile.position") - 1;
        int slotp = Hub.ins.getConfig().getInt("items.playerOption.position") - 1;
        // When both positions are equal, neither item is given.
        if (slotp == slot) { //Avoids the same positions..
            p.sendMessage(Text("&7[&eLobbyTools&7]: &cFailed to give item correctly!"));
            p.sendMessage(Text("&7[&eLobbyTools&7]: &cIt has been detected the slots of both items are the same, please check the settings!"));

            return;
        }

        if (slotp >= 0 && slotp <= 8) {
            // A mode other than the three gives no options item and sends no message.
            if (sp.getPlayers().equalsIgnoreCase("all")) {
                p.getInventory().setItem(slotp, Items.itemShowAll(p));
            } else if (sp.getPlayers().equalsIgnoreCase("ranks")) {
                p.getInventory().setItem(slotp, Items.itemShowRanks(p));
            } else if (sp.getPlayers().equalsIgnoreCase("hidden")) {
                p.getInventory().setItem(slotp, Items.itemHiddeAll(p));
            }
        }else {
            p.sendMessage(Text("&7[&eLobbyTools&7]: &cFailed to give item correctly! Please check that the 'position' of 'Options' is between 1 and 9."));
        }

        if (slot >= 0 && slot <= 8) {
            p.getInventory().setItem(slot, Items.itemOptions(p));
        }else {
            p.sendMessage(Text("&7[&eLobbyTools&7]: &cFailed to give item correctly! Please check that the 'position' of 'Profile' is between 1 and 9."));
        }

    }

    /**
     * Applies the player's own settings: whom they see, speed and jump at amplifier 2 (level III)
     * lasting Integer.MAX_VALUE ticks as ambient effects without particles, and flight. Each perk
     * that is off is actively removed.
     */
    public void configPerks(Player p) {

        SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());

        if (sp.getPlayers().equalsIgnoreCase("all")) {
            for (Player on : Bukkit.getOnlinePlayers()) {
                p.showPlayer(on);
            }
        } else if (sp.getPlayers().equalsIgnoreCase("ranks")) {
            for (Player on : Bukkit.getOnlinePlayers()) {
                // In ranks mode only players lacking the bypass permission are hidden; the others
                // are left as they were, not explicitly shown.
                if (!on.hasPermission("lobby.hidden.bypass")) {
                    p.hidePlayer(on);
                }
            }
        } else if (sp.getPlayers().equalsIgnoreCase("hidden")) {
            for (Player on : Bukkit.getOnlinePlayers()) {
                p.hidePlayer(on);
            }
        }

        if (sp.isSpeed()) {
            p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 2, true, false));
        }else {
            p.removePotionEffect(PotionEffectType.SPEED);
        }

        if (sp.isJump()) {
            p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 2, true, false));
        }else {
            p.removePotionEffect(PotionEffectType.JUMP);
        }

        if (sp.isFly()) {
            // Both calls are needed, because setFlying without allowed flight would not keep the
            // player airborne.
            p.setAllowFlight(true);
            p.setFlying(true);
        }else {
            p.setAllowFlight(false);
            p.setFlying(false);
        }
    }
    /**
     * Works in the opposite direction from configPerks: each online viewer's mode decides whether
     * p is shown to them, including p itself. It expects every online player to have a record in
     * PlayerManager.
     */
    public void executePerkOnline(Player p) {
        for (Player on : Bukkit.getOnlinePlayers()) {
            SPlayer sp = PlayerManager.get().getPlayer(on.getUniqueId());
            if (sp.getPlayers().equalsIgnoreCase("all")) {
                on.showPlayer(p);
            } else if (sp.getPlayers().equalsIgnoreCase("ranks")) {
                if (!p.hasPermission("lobby.hidden.bypass")) {
                    on.hidePlayer(p);
                }
            } else if (sp.getPlayers().equalsIgnoreCase("hidden")) {
                on.hidePlayer(p);
            }
        }
    }


    public Hub getPl () { return pl; }
}

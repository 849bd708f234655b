/*
 * Wraps one chest inventory of rows times 9 slots, so 3 rows give 27; subclasses fill it with set,
 * show it with open and react through onClick and onClose. Each handler first compares the event's
 * inventory with its own, so a Menu reacts only to its own chest.
 */
package com.prinolin.lobby.menu;

import com.prinolin.lobby.Hub;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A chest menu of rows x 9 slots. It listens only while open: clicks in it are cancelled and
 * handed to onClick, and closing it unregisters it.
 */
public abstract class Menu implements Listener {

	private final Inventory inv;

	public Menu(String title, int rows) {
		inv = Bukkit.createInventory(null, rows * 9, ChatColor.translateAlternateColorCodes('&', title));
	}

	public void set(int slot, ItemStack item) {
		inv.setItem(slot, item);
	}

	public void open(Player p) {
		// Registering before opening puts the listener in place before the player can make a first
		// click.
		Bukkit.getPluginManager().registerEvents(this, Hub.ins);
		p.openInventory(inv);
	}

	public abstract void onClick(Player p, ItemStack item);

	public void onClose(Player p) {
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if (!inv.equals(e.getInventory())) {
			return;
		}
		// Cancelling before the next check also blocks clicks in the player's own inventory while
		// this menu is on top.
		e.setCancelled(true);
		ItemStack item = e.getCurrentItem();
		if (!inv.equals(e.getClickedInventory()) || item == null || item.getType() == Material.AIR) {
			return;
		}
		onClick((Player) e.getWhoClicked(), item);
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		if (inv.equals(e.getInventory())) {
			HandlerList.unregisterAll(this);
			onClose((Player) e.getPlayer());
		}
	}

}

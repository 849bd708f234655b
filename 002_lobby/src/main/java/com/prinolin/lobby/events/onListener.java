package com.prinolin.lobby.events;

import com.prinolin.lobby.Hub;
import com.prinolin.lobby.data.PlayerManager;
import com.prinolin.lobby.data.SPlayer;
import com.prinolin.lobby.menu.b.MainMenu;
import com.prinolin.lobby.utils.Items;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Handles the lobby hotbar items: right-click cycles the visibility mode or opens the menu, and
 * drops and clicks on these items are blocked.
 */
public class onListener implements Listener {
	
	private final Hub pl;
	
	public onListener (Hub hub) {
		this.pl = hub;
	}
	
	public String Text(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGH)
	public void onItemInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
		
		List<String> showAll = Hub.ins.getConfig().getStringList("onClick.options.players.setAll");
		List<String> showRanks = Hub.ins.getConfig().getStringList("onClick.options.players.setRanks");
		List<String> hiddeAll = Hub.ins.getConfig().getStringList("onClick.options.players.setHidden");
		
		// Same 1-based config position as on join, shifted to a 0-based slot.
		int slotp = Hub.ins.getConfig().getInt("items.playerOption.position") - 1;
		if (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			// Empty hand: nothing to handle
			if (e.getItem() == null) {
				return;
			}
			// Legacy numeric material id; the lore check below separates the plugin's item from
			// plain items of that type.
			if (e.getItem().getType() == Material.getMaterial(351)) {
				ItemStack item = e.getItem();
				if(item.getItemMeta().hasLore()) {
					// Each click advances the cycle all to ranks to hidden and back to all, sends
					// that step's configured messages and swaps the item to match.
					if (sp.getPlayers().equalsIgnoreCase("all")) {
						for (String s : showRanks) {
							p.sendMessage(Text(s));
						}
						
						sp.setPlayers("ranks");
						p.getInventory().setItem(slotp, Items.itemShowRanks(p));
						
						for (Player on : Bukkit.getOnlinePlayers()) {
							if(!on.hasPermission("lobby.hidde.bypass")) {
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
					} else if(sp.getPlayers().equalsIgnoreCase("hidden")) {
						for (String s : showAll) {
							p.sendMessage(Text(s));
						}
						
						sp.setPlayers("all");
						p.getInventory().setItem(slotp, Items.itemShowAll(p));
						
						for (Player on : Bukkit.getOnlinePlayers()) {
							p.showPlayer(on);
						}
					}
				}
			}
			// Any skull with lore opens the main menu, not only the profile item.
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
	    
	    // Items are rebuilt per player and compared with equals, so a changed name or lore on a
	    // held item lets it be dropped.
	    if(item.equals(Items.itemShowAll(p))) {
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
		final int slot = Hub.ins.getConfig().getInt("items.profile.position") - 1;
		final int slotp = Hub.ins.getConfig().getInt("items.playerOption.position") - 1;
	     
		final Inventory invClicked = e.getClickedInventory();
		final ItemStack item = e.getCurrentItem();
		final Player p = (Player) e.getWhoClicked();
	     
		// Clicks outside an inventory or on an empty slot carry no item
		if (item == null || invClicked == null) {
			return;
		}
	     
	    if (e.isLeftClick() || e.isRightClick() || e.isShiftClick()) {
	    	if(item.equals(Items.itemShowAll(p))) {
	    		e.setCancelled(true);
	             
	    		// Cancelling alone can leave the item on the cursor client-side; one tick later
	    		// the cursor is cleared and the item removed and put back in its set slot.
	    		Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {

	    			@Override
	    			public void run() {
	    				p.setItemOnCursor(null);
	    				invClicked.remove(Items.itemShowAll(p));
	    				invClicked.setItem(slotp, Items.itemShowAll(p));
	    			}
	                	
	    		}, 1L);
	    	} else if (item.equals(Items.itemShowRanks(p))) {
	    		e.setCancelled(true);
	    			
	    		Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {

	    			@Override
	    			public void run() {
	    				p.setItemOnCursor(null);
	    				invClicked.remove(Items.itemShowRanks(p));
	    			
	    				invClicked.setItem(slotp, Items.itemShowRanks(p));
	    			}
	    		}, 1L);
	    	} else if (item.equals(Items.itemHiddeAll(p))) {
	    		e.setCancelled(true);
	    			
	    		Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {

	    			@Override
	    			public void run() {
	    				p.setItemOnCursor(null);
	    				invClicked.remove(Items.itemHiddeAll(p));
	    			
	    				invClicked.setItem(slotp, Items.itemHiddeAll(p));
	    			}
	    		}, 1L);
	    	} else if (item.getType() == Material.SKULL_ITEM) {
	    		e.setCancelled(true);
	    			
	    		Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {

	    			@Override
	    			public void run() {
	    				p.setItemOnCursor(null);
	    				invClicked.remove(Items.itemOptions(p));
	    			
	    				invClicked.setItem(slot, Items.itemOptions(p));
	    			}
	    		}, 1L);
	    	}
	    }
	}

	public Hub getPl() {
		return pl;
	}

}

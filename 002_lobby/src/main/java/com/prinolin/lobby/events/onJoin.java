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

/**
 * Listens for joins and quits to restore each player's visibility mode and perks, give the hotbar
 * items and store the settings again on leaving.
 */
public class onJoin implements Listener {

	private final Hub pl;
	
	public onJoin (Hub hub) {
		this.pl = hub;
	}
	
	public String Text(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void playerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		e.setJoinMessage(null);
		
		SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
		// A player seen for the first time has no entry yet, so one is created before any of the
		// loading below dereferences sp.
		if (PlayerManager.get().getPlayers().get(p.getUniqueId()) == null) {
			PlayerManager.get().createPlayer(p);
			sp = PlayerManager.get().getPlayer(p.getUniqueId());
		}
		
		// With MySQL each field is read separately after createUser, so a new player gets a row
		// before the getters run; otherwise the YML loader fills the data.
		if (Hub.mysql) {
			SQL.get().createUser(p);
			
			sp.setPlayers(SQL.get().getPlayers(p));
			sp.setSpeed(SQL.get().getSpeed(p));
			sp.setJump(SQL.get().getJump(p));
			sp.setFly(SQL.get().getFly(p));
		} else {
			YML.get().loadData(p);
		}
		
		giveItems(p);
		
		// Own view first, then others' views of this player; both read the mode loaded above, so
		// loading must come before these calls.
		configPerks(p);
		executePerkOnline(p);
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void playerQuit(PlayerQuitEvent e) {
	    Player p = e.getPlayer();
	    SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
	    
	    // Saves the same four fields the join handler loaded, so a field added on one side must be
	    // added on the other.
	    e.setQuitMessage(null);
	    
	    if (!Hub.mysql) {
	    	YML.get().saveData(p);
	    } else {
	    	SQL.get().setPlayers(p, sp.getPlayers().toString());
	    	SQL.get().setSpeed(p, String.valueOf(sp.isSpeed()));
	    	SQL.get().setJump(p, String.valueOf(sp.isJump()));
	    	SQL.get().setFly(p, String.valueOf(sp.isFly()));
	    }
	}
	
	public void giveItems(Player p) {
		SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
		
		// Config positions are 1 to 9 and inventory slots 0 to 8, so position 1 becomes slot 0 and
		// 9 becomes 8.
		int slot = Hub.ins.getConfig().getInt("items.profile.position") - 1;
		int slotp = Hub.ins.getConfig().getInt("items.playerOption.position") - 1;
		// Two items on one slot would overwrite each other, so neither is given when the positions
		// match.
		if (slotp == slot && slot == slotp) { //Avoids the same positions..
			p.sendMessage(Text("&7[&eLobbyTools&7]: &cFailed to give item correctly!"));
			p.sendMessage(Text("&7[&eLobbyTools&7]: &cIt has been detected the slots of both items are the same, please check the settings!"));
			
			return;
		}
		
		
		if(slotp < 0 || slotp > 8) {
			p.sendMessage(Text("&7[&eLobbyTools&7]: &cFailed to give item correctly! Please check that the 'position' of 'Options' is between 1 and 9."));
		} else {
			// A mode other than all, ranks or hidden gives no options item, though the profile
			// item is still placed.
			if (sp.getPlayers().equalsIgnoreCase("all")) {
				p.getInventory().setItem(slotp, Items.itemShowAll(p));
			}	
		
			if (sp.getPlayers().equalsIgnoreCase("ranks")) {
				p.getInventory().setItem(slotp, Items.itemShowRanks(p));
			}	
		
			if (sp.getPlayers().equalsIgnoreCase("hidden")) {
				p.getInventory().setItem(slotp, Items.itemHiddeAll(p));
			}
		}
		
		if(slot < 0 || slot > 8) {
			p.sendMessage(Text("&7[&eLobbyTools&7]: &cFailed to give item correctly! Please check that the 'position' of 'Profile' is between 1 and 9."));
		} else {
			p.getInventory().setItem(slot, Items.itemOptions(p));
		}
	}
	
	public void configPerks(Player p) {
		SPlayer sp = PlayerManager.get().getPlayer(p.getUniqueId());
		
		if (sp.getPlayers().equalsIgnoreCase("all")) {
			for (Player on : Bukkit.getOnlinePlayers()) {
				p.showPlayer(on);
			}
		} else if (sp.getPlayers().equalsIgnoreCase("ranks")) {
			for (Player on : Bukkit.getOnlinePlayers()) {
				if(!on.hasPermission("lobby.hidde.bypass")) {
					p.hidePlayer(on);
				}
			}
		} else if (sp.getPlayers().equalsIgnoreCase("hidden")) {
			for (Player on : Bukkit.getOnlinePlayers()) {
				p.hidePlayer(on);
			}
		}

		//If player has Speed activated
		if (sp.isSpeed()) {
			// A duration of Integer.MAX_VALUE keeps the effect for the whole session; amplifier 2
			// is level three.
			p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 2, true, false));
		} else {
			p.removePotionEffect(PotionEffectType.SPEED);
		}

		//If player has Jump (activated)
		if (sp.isJump()) {
			p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 2, true, false));
		} else {
			p.removePotionEffect(PotionEffectType.JUMP);
		}

		//If the player has fly activated
		if (sp.isFly()) {
			// Flight is allowed before it is switched on, since setFlying on a player without
			// allowFlight is refused.
			p.setAllowFlight(true);
			p.setFlying(true);
		} else {
			p.setAllowFlight(false);
			p.setFlying(false);
		}
	}
	
	/**
	 * Applies each online player's own mode to the joining player, the reverse of configPerks.
	 */
	public void executePerkOnline(Player p) {
		for(Player on : Bukkit.getOnlinePlayers()) {
			SPlayer sp = PlayerManager.get().getPlayer(on.getUniqueId());
			
			if (sp.getPlayers().equalsIgnoreCase("all")) {
				on.showPlayer(p);
			} else if (sp.getPlayers().equalsIgnoreCase("ranks")) {
				// This permission string differs from the one checked in configPerks and
				// onItemInteract.
				if (!p.hasPermission("lobby.hidden.bypass")) {
					on.hidePlayer(p);
				}
			} else if (sp.getPlayers().equalsIgnoreCase("hidden")) {
				on.hidePlayer(p);
			}
		}
	}

	public Hub getPl() {
		return pl;
	}

}

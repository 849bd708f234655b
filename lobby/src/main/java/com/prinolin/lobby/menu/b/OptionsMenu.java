/*
 * Shows and changes a player's lobby preferences: which players they see (all, ranks or hidden)
 * and whether speed, jump and fly are on. The settings live in the SPlayer record fetched from
 * PlayerManager by UUID. The constructor and updateMenu both draw the menu from that record,
 * marking each active choice with the crearItemEnch version of its item and an indicator item with
 * data 10 when active and 8 when not. onClick finds the clicked item by display name, updates the
 * SPlayer, applies the change to the live player, then redraws through updateMenu so the marks
 * follow the new state.
 */
package com.prinolin.lobby.menu.b;

import com.prinolin.lobby.Hub;
import com.prinolin.lobby.data.PlayerManager;
import com.prinolin.lobby.data.SPlayer;
import com.prinolin.lobby.menu.Menu;
import com.prinolin.lobby.utils.ItemBuilder;
import com.prinolin.lobby.utils.Items;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class OptionsMenu extends Menu{

    /**
     * Turns & colour codes in a config message into the § form; every chat message onClick sends
     * goes through here.
     */
    public String Text(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
	/**
	 * Draws the initial state with the same layout as updateMenu, so a change to slots or items
	 * has to be made in both places.
	 */
	public OptionsMenu(Player p) {
		super(Hub.ins.getConfig().getString("menu.options.title"), 5);
		String showall= Hub.ins.getConfig().getString("menu.options.items.players.all.displayname");
		String showrank= Hub.ins.getConfig().getString("menu.options.items.players.ranks.displayname");
		String hideall= Hub.ins.getConfig().getString("menu.options.items.players.hidden.displayname");
		
		String speedName= Hub.ins.getConfig().getString("menu.options.items.speed.displayname");
		String jumpName= Hub.ins.getConfig().getString("menu.options.items.jump.displayname");
		String flyName= Hub.ins.getConfig().getString("menu.options.items.fly.displayname");
		
		List<String> all= Hub.ins.getConfig().getStringList("menu.options.items.players.all.description");
		List<String> ranks= Hub.ins.getConfig().getStringList("menu.options.items.players.ranks.description");
		List<String> hidden= Hub.ins.getConfig().getStringList("menu.options.items.players.hidden.description");
		
		List<String> speed= Hub.ins.getConfig().getStringList("menu.options.items.speed.description");
		List<String> jump= Hub.ins.getConfig().getStringList("menu.options.items.jump.description");
		List<String> fly= Hub.ins.getConfig().getStringList("menu.options.items.fly.description");
		
		// Each description list is copied with its & codes translated one line at a time; an empty
		// config list gives empty lore.
		ArrayList<String> allVar= new ArrayList<String>();
		ArrayList<String> ranksVar= new ArrayList<String>();
		ArrayList<String> hiddenVar= new ArrayList<String>();
		
		ArrayList<String> speedVar= new ArrayList<String>();
		ArrayList<String> jumpVar= new ArrayList<String>();
		ArrayList<String> flyVar= new ArrayList<String>();
		for(String line: all) {
			allVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		for(String line: ranks) {
			ranksVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}		
		for(String line: hidden) {
			hiddenVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		for(String line: speed) {
			speedVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		for(String line: jump) {
			jumpVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		for(String line: fly) {
			flyVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		
		// getPlayer must return a record here, because the result is used without a null check.
		SPlayer sp= PlayerManager.get().getPlayer(p.getUniqueId());
		// The stored mode is compared without regard to case against all, ranks and hidden. The
		// matching choice in slots 3 to 5 is built with crearItemEnch, and its indicator in slots
		// 12 to 14 uses data 10. Any other stored value leaves all six slots unset.
		if(sp.getPlayers().equalsIgnoreCase("all")) {
		set(3, ItemBuilder.crearItemEnch(326, 1, 0, showall, allVar));
		set(4, ItemBuilder.crearItem(327, 1, 0, showrank, ranksVar));
		set(5, ItemBuilder.crearItem(325, 1, 0, hideall, hiddenVar));
		set(12, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
		set(13, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		set(14, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
        } 
	    else if(sp.getPlayers().equalsIgnoreCase("ranks")) {
	    set(3, ItemBuilder.crearItem(326, 1, 0, showall, allVar));
	    set(4, ItemBuilder.crearItemEnch(327, 1, 0, showrank, ranksVar));
	    set(5, ItemBuilder.crearItem(325, 1, 0, hideall, hiddenVar));
		set(12, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		set(13, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
		set(14, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
	    }
	    else if(sp.getPlayers().equalsIgnoreCase("hidden")) {
		set(3, ItemBuilder.crearItem(326, 1, 0, showall, allVar));
		set(4, ItemBuilder.crearItem(327, 1, 0, showrank, ranksVar));
		set(5, ItemBuilder.crearItemEnch(325, 1, 0, hideall, hiddenVar));
		set(12, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		set(13, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		set(14, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
	    }
		
		// Each toggle has its button in slot 29, 31 or 33 and an indicator nine slots further on
		// (38, 40, 42), data 10 when on and 8 when off.
		if(sp.isSpeed()) {
		   set(29, ItemBuilder.crearItemEnch(353, 1, 0, speedName, speedVar));
		   set(38, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
		}else {
		   set(29, ItemBuilder.crearItem(353, 1, 0, speedName, speedVar));
		   set(38, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		}
		if(sp.isJump()) {
		   set(31, ItemBuilder.crearItemEnch(313, 1, 0, jumpName, jumpVar));
		   set(40, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
		}else {
		   set(31, ItemBuilder.crearItem(313, 1, 0, jumpName, jumpVar));
		   set(40, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		}
		if(sp.isFly()) {
			set(33, ItemBuilder.crearItemEnch(288, 1, 0, flyName, flyVar));
			set(42, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
		}else {
			set(33, ItemBuilder.crearItem(288, 1, 0, flyName, flyVar));
			set(42, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		}
	}

	/**
	 * The SPlayer and all six display names are read fresh on every click, with & replaced by § so
	 * they compare equal to the coloured item names.
	 */
	@Override
	public void onClick(final Player p, ItemStack stack) {
		SPlayer sp= PlayerManager.get().getPlayer(p.getUniqueId());
		String name= stack.getItemMeta().getDisplayName();
		String showall= Hub.ins.getConfig().getString("menu.options.items.players.all.displayname").replace("&", "§");
		String showrank= Hub.ins.getConfig().getString("menu.options.items.players.ranks.displayname").replace("&", "§");
		String hideall= Hub.ins.getConfig().getString("menu.options.items.players.hidden.displayname").replace("&", "§");
		
		String speedName= Hub.ins.getConfig().getString("menu.options.items.speed.displayname").replace("&", "§");
		String jumpName= Hub.ins.getConfig().getString("menu.options.items.jump.displayname").replace("&", "§");
		String flyName= Hub.ins.getConfig().getString("menu.options.items.fly.displayname").replace("&", "§");
		
		// The config position counts from one and inventory slots from zero, so a position of 9
		// gives slot 8, where the hotbar visibility item is swapped after a mode change.
		final int slotp=Hub.ins.getConfig().getInt("items.playerOption.position") - 1;
		  
		if(name.equalsIgnoreCase(showall)) {
		   // Picking the mode that is already active only closes the menu and sends the
		   // optionSelected message; the return also skips updateMenu.
		   if(sp.getPlayers().equalsIgnoreCase("all")) {
			  p.closeInventory();
			  p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.optionSelected")));
			  return;
		   }
		   // The mode is stored at once, but showing players and swapping the hotbar item run as a
		   // sync task one tick later on the main server thread. p is final so the anonymous
		   // Runnable can capture it.
		   sp.setPlayers("all");
		   Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {    
	    	    @Override
	    	    public void run(){
	    	    	for(Player on : Bukkit.getOnlinePlayers()) { p.showPlayer(on); }
		            p.getInventory().setItem(slotp, Items.itemShowAll(p));
	    	    }
	        }, 1L);
		}
		if(name.equalsIgnoreCase(showrank)) {
			   if(sp.getPlayers().equalsIgnoreCase("ranks")) {
				  p.closeInventory();
				  p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.optionSelected")));
				  return;
			   }
			   sp.setPlayers("ranks");
			   Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {    
		    	    @Override
		    	    public void run(){
	    	    	// In ranks mode, online players holding lobby.hidden.bypass are shown and all
	    	    	// other online players are hidden.
	    	    	for(Player on : Bukkit.getOnlinePlayers()) { if(!on.hasPermission("lobby.hidden.bypass")) {p.hidePlayer(on);} else {p.showPlayer(on);} }
			        p.getInventory().setItem(slotp, Items.itemShowRanks(p));
		    	    }
		        }, 1L);
			}
		if(name.equalsIgnoreCase(hideall)) {
			   if(sp.getPlayers().equalsIgnoreCase("hidden")) {
				  p.closeInventory();
				  p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.optionSelected")));
				  return;
			   }
			   sp.setPlayers("hidden");
			   Hub.ins.getServer().getScheduler().scheduleSyncDelayedTask(Hub.ins, new Runnable() {    
		    	    @Override
		    	    public void run(){
	    	    	// Hidden mode hides every online player from p and puts the hidden-mode item
	    	    	// into the hotbar slot.
	    	    	for(Player on : Bukkit.getOnlinePlayers()) { p.hidePlayer(on); }	
			        p.getInventory().setItem(slotp, Items.itemHiddeAll(p));
		    	    }
		        }, 1L);
			}
		
		
		// The three toggles follow one pattern. Without lobby.speed, lobby.jump or lobby.fly the
		// menu closes with the noPermission message, and the return skips updateMenu. With it, the
		// stored flag is flipped and the matching effect is added or removed, with an enable or
		// disable message.
		if(name.equalsIgnoreCase(speedName)) {
			if(!p.hasPermission("lobby.speed")) {
				p.closeInventory();
				p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.noPermission")));
				return;
			}
			if(sp.isSpeed()) {
				sp.setSpeed(false);
				p.removePotionEffect(PotionEffectType.SPEED);
				p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.options.speed.disable")));
				}else {
					sp.setSpeed(true);
					// A duration of Integer.MAX_VALUE ticks keeps the effect on for the whole
					// session. Amplifier 2 is level III, and the two booleans make the effect
					// ambient with its particles hidden.
					p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,  Integer.MAX_VALUE, 2, true, false));
					p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.options.speed.enable")));
				}
		}
		
		if(name.equalsIgnoreCase(jumpName)) {
			if(!p.hasPermission("lobby.jump")) {
				p.closeInventory();
				p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.noPermission")));
				return;
			}
			if(sp.isJump()) {
				sp.setJump(false);
				p.removePotionEffect(PotionEffectType.JUMP);
				p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.options.jump.disable")));
				}else {
					sp.setJump(true);
					// Uses the same settings as speed: unbounded duration, amplifier 2, ambient
					// and without particles.
					p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 2, true, false));
					p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.options.jump.enable")));
				}
		}
		if(name.equalsIgnoreCase(flyName)) {
			if(!p.hasPermission("lobby.fly")) {
				p.closeInventory();
				p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.noPermission")));
				return;
			}
			if(sp.isFly()) {
				sp.setFly(false);
				// Disabling removes the ability to fly and also ends any flight in progress.
				p.setAllowFlight(false);
				p.setFlying(false);
				p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.options.fly.disable")));
			}else {
				sp.setFly(true);
				// allowFlight is set before setFlying because Bukkit refuses to put a player into
				// flight when flying is not allowed.
				p.setAllowFlight(true);
				p.setFlying(true);
				p.sendMessage(Text(Hub.ins.getConfig().getString("onClick.options.fly.enable")));
			}
		}
	  // Reached only by clicks that did not return early. For a mode change the SPlayer already
	  // holds the new mode even though the scheduled task has not run yet, so the marks move right
	  // away.
	  updateMenu(p);
	}
	
	/**
	 * Rebuilds every slot the constructor fills, from the same config keys and the current
	 * SPlayer. The config is read again on each call, so edits to names or lore show up on the
	 * next click.
	 */
	private void updateMenu(Player p) {
		String showall= Hub.ins.getConfig().getString("menu.options.items.players.all.displayname");
		String showrank= Hub.ins.getConfig().getString("menu.options.items.players.ranks.displayname");
		String hideall= Hub.ins.getConfig().getString("menu.options.items.players.hidden.displayname");
		
		String speedName= Hub.ins.getConfig().getString("menu.options.items.speed.displayname");
		String jumpName= Hub.ins.getConfig().getString("menu.options.items.jump.displayname");
		String flyName= Hub.ins.getConfig().getString("menu.options.items.fly.displayname");
		
		List<String> all= Hub.ins.getConfig().getStringList("menu.options.items.players.all.description");
		List<String> ranks= Hub.ins.getConfig().getStringList("menu.options.items.players.ranks.description");
		List<String> hidden= Hub.ins.getConfig().getStringList("menu.options.items.players.hidden.description");
		
		List<String> speed= Hub.ins.getConfig().getStringList("menu.options.items.speed.description");
		List<String> jump= Hub.ins.getConfig().getStringList("menu.options.items.jump.description");
		List<String> fly= Hub.ins.getConfig().getStringList("menu.options.items.fly.description");
		
		ArrayList<String> allVar= new ArrayList<String>();
		ArrayList<String> ranksVar= new ArrayList<String>();
		ArrayList<String> hiddenVar= new ArrayList<String>();
		
		ArrayList<String> speedVar= new ArrayList<String>();
		ArrayList<String> jumpVar= new ArrayList<String>();
		ArrayList<String> flyVar= new ArrayList<String>();
		for(String line: all) {
			allVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		for(String line: ranks) {
			ranksVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}		
		for(String line: hidden) {
			hiddenVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		for(String line: speed) {
			speedVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		for(String line: jump) {
			jumpVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		for(String line: fly) {
			flyVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		
		// Fetched again here rather than passed in, so the redraw always reflects what onClick
		// just stored.
		SPlayer sp= PlayerManager.get().getPlayer(p.getUniqueId());
		if(sp.getPlayers().equalsIgnoreCase("all")) {
		set(3, ItemBuilder.crearItemEnch(326, 1, 0, showall, allVar));
		set(4, ItemBuilder.crearItem(327, 1, 0, showrank, ranksVar));
		set(5, ItemBuilder.crearItem(325, 1, 0, hideall, hiddenVar));
		set(12, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
		set(13, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		set(14, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
	    } 
		else if(sp.getPlayers().equalsIgnoreCase("ranks")) {
		set(3, ItemBuilder.crearItem(326, 1, 0, showall, allVar));
		set(4, ItemBuilder.crearItemEnch(327, 1, 0, showrank, ranksVar));
		set(5, ItemBuilder.crearItem(325, 1, 0, hideall, hiddenVar));
		set(12, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		set(13, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
		set(14, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		}
		else if(sp.getPlayers().equalsIgnoreCase("hidden")) {
		set(3, ItemBuilder.crearItem(326, 1, 0, showall, allVar));
		set(4, ItemBuilder.crearItem(327, 1, 0, showrank, ranksVar));
		set(5, ItemBuilder.crearItemEnch(325, 1, 0, hideall, hiddenVar));
		set(12, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		set(13, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		set(14, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
		}
			
		if(sp.isSpeed()) {
		  set(29, ItemBuilder.crearItemEnch(353, 1, 0, speedName, speedVar));
		  set(38, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
		}else {
		  set(29, ItemBuilder.crearItem(353, 1, 0, speedName, speedVar));
		  set(38, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		}
	    if(sp.isJump()) {
		  set(31, ItemBuilder.crearItemEnch(313, 1, 0, jumpName, jumpVar));
		  set(40, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
		}else {
		  set(31, ItemBuilder.crearItem(313, 1, 0, jumpName, jumpVar));
		  set(40, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		}
		if(sp.isFly()) {
		    set(33, ItemBuilder.crearItemEnch(288, 1, 0, flyName, flyVar));
		  	set(42, ItemBuilder.crearItem(351, 1, 10, "&7", new String[]{}));
		}else {
			set(33, ItemBuilder.crearItem(288, 1, 0, flyName, flyVar));
			set(42, ItemBuilder.crearItem(351, 1, 8, "&7", new String[]{}));
		}
	 }
	/**
	 * Nothing is cleaned up on close: the settings already live in the SPlayer and on the player.
	 */
	@Override
	public void onClose(Player p) {
		
		
	}
}

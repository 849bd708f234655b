/*
 * Builds the main lobby menu from the plugin config and reacts to clicks on its two items. The
 * constructor reads names and lore, turns & colour codes into § codes, puts the options item in
 * slot 12 and the viewer's head in slot 14. A click is matched by display name: the profile item
 * closes the inventory, the options item opens an OptionsMenu for the same player.
 */
package com.prinolin.lobby.menu.b;

import com.prinolin.lobby.Hub;
import com.prinolin.lobby.menu.Menu;
import com.prinolin.lobby.utils.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MainMenu extends Menu{

	public MainMenu(Player p) {
		super(Hub.ins.getConfig().getString("menu.mainmenu.title"), 3);
		String profileName= Hub.ins.getConfig().getString("menu.mainmenu.items.information.displayname");
		String optionsName= Hub.ins.getConfig().getString("menu.mainmenu.items.options.displayname");
		List<String> profile= Hub.ins.getConfig().getStringList("menu.mainmenu.items.information.description");
		List<String> options= Hub.ins.getConfig().getStringList("menu.mainmenu.items.options.description");

		ArrayList<String> profileVar= new ArrayList<String>();
		ArrayList<String> optionsVar= new ArrayList<String>();
		for(String line: profile) {
			   profileVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		for(String line: options) {
			   optionsVar.add(ChatColor.translateAlternateColorCodes('&', line));
		}
        // Only the profile lore gets per-player placeholders filled in; the options lore is only
        // colour-translated.
        List<String> profileVarPlaceholder = PlaceholderAPI.setPlaceholders(p, profileVar);
		set(12, ItemBuilder.crearItem(404, 1, 0, optionsName, optionsVar));
		set(14, ItemBuilder.crearCabeza(p.getName(), profileName, profileVarPlaceholder));
	}
	@Override
	public void onClick(Player p, ItemStack stack) {
		String name= stack.getItemMeta().getDisplayName();
		String profileName= Hub.ins.getConfig().getString("menu.mainmenu.items.information.displayname").replace("&", "§");
		String optionsName= Hub.ins.getConfig().getString("menu.mainmenu.items.options.displayname").replace("&", "§");
		
		    // The config name has & turned into § before matching, so renaming an item in the
		    // config changes both its label and which branch it triggers.
		    if(name.equalsIgnoreCase(profileName)) {
			   p.closeInventory();
		    }
		    if(name.equalsIgnoreCase(optionsName)) {
			   new OptionsMenu(p).open(p);
		    }
		}

}

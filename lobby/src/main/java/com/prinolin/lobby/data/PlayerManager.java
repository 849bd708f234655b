package com.prinolin.lobby.data;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Keeps the SPlayer of every player seen since the plugin was enabled, by UUID.
 */
public class PlayerManager {

	private static PlayerManager manager;
	private final HashMap<UUID, SPlayer> players = new HashMap<UUID, SPlayer>();

	/**
	 * Created on first call and kept from then on; nothing resets it.
	 */
	public static PlayerManager get() {
		if (manager == null)
			manager = new PlayerManager();
		return manager;
	}

	public HashMap<UUID, SPlayer> getPlayers() {
		return players;
	}

	public SPlayer getPlayer(UUID uuid) {
		return players.get(uuid);
	}

	public void createPlayer(Player p) {
		// Replaces any existing entry with a fresh SPlayer, which is why callers check the map
		// first.
		players.put(p.getUniqueId(), new SPlayer(p.getUniqueId()));
	}

}

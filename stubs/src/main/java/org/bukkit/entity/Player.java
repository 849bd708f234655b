// Stand-in for the Bukkit 1.8.8 API (org.bukkit.entity.Player), written for LobbyTools' build and tests.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    void showPlayer(Player player);

    void hidePlayer(Player player);

    boolean canSee(Player player);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    // Throws IllegalArgumentException when value is true and flight is not allowed.
    void setFlying(boolean value);
}

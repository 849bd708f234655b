// Stand-in for the Bukkit 1.8.8 API (org.bukkit.event.block.Action), written for LobbyTools' build and tests.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR, PHYSICAL
}

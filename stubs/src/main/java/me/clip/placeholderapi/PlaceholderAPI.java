// Stand-in for PlaceholderAPI (me.clip.placeholderapi.PlaceholderAPI), written for LobbyTools' build and tests.
package me.clip.placeholderapi;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {

    private PlaceholderAPI() {
    }

    // Only %player_name% is known to the stand-in.
    public static List<String> setPlaceholders(Player player, List<String> text) {
        List<String> out = new ArrayList<>();
        for (String line : text) {
            out.add(line.replace("%player_name%", player.getName()));
        }
        return out;
    }
}

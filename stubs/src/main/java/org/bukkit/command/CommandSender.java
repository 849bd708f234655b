// Stand-in for the Bukkit 1.8.8 API (org.bukkit.command.CommandSender), written for LobbyTools' build and tests.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}

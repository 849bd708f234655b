// Stand-in for the Bukkit 1.8.8 API (org.bukkit.command.ConsoleCommandSender), written for LobbyTools' build and tests.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}

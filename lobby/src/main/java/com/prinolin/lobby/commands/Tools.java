/*
 * Handles /lobbytools. A sender without lobby.admin gets onClick.noPermission. Exactly one
 * argument equal to reload, in any case, rereads config.yml. Anything else gets a usage line built
 * from the typed label. Text turns & codes into section-sign colour codes.
 */
package com.prinolin.lobby.commands;

import com.prinolin.lobby.Hub;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Executor of /lobbytools; its only subcommand reloads config.yml.
 */
public class Tools implements CommandExecutor {

    private final Hub pl;

    public Tools(Hub pl) { this.pl = pl; }

    public String Text(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("lobby.admin")) {
            sender.sendMessage(Text(pl.getConfig().getString("onClick.noPermission")));
            return true;
        }
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            pl.reloadConfig();
            sender.sendMessage(Text("&7[&eLobbyTools&7]: &aThe config.yml has been reloaded."));
        } else {
            sender.sendMessage(Text("&7[&eLobbyTools&7]: &cUsage: /" + label + " reload"));
        }
        // Returning true in every branch keeps Bukkit from also printing the command's usage text.
        return true;
    }
}

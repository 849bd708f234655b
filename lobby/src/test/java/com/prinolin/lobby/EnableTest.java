/*
 * Starts the plugin on a fresh folder and checks what enabling sets up: the default config.yml,
 * the glow enchantment at id 70, a working lobbytools reload from the console, and a join listener
 * that drops the join message. It also checks how a config.yml is patched to version 0.2.
 */
package com.prinolin.lobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTestBase {

    @Test
    void enableWritesConfigAndRegistersCommandListenersAndGlow() {
        start();
        assertTrue(new File(DATA, "config.yml").isFile());
        assertEquals("com.prinolin.lobby.utils.EnchantGlow", Enchantment.getById(70).getClass().getName());
        run("lobbytools reload");
        assertTrue(server.console().contains("§7[§eLobbyTools§7]: §aThe config.yml has been reloaded."));
        run("join Steve");
        assertFalse(server.console().stream().anyMatch(l -> l.contains("joined the game")), "join listener clears the message");
    }

    @Test
    void patcherAddsTheNewKeysToAnUnversionedConfigAndKeepsItsValues() throws Exception {
        // config() writes the shipped file with only the port changed. Patching must add
        // config-version 0.2 and the countdown message, yet keep 3307 and the existing menu title.
        config("MySQL.port", 3307);
        start();
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(DATA, "config.yml"));
        assertEquals(0.2, saved.getDouble("config-version"));
        assertEquals("&cYou must wait &e3s &cbetween uses", saved.getString("onClick.options.players.countdown"));
        assertEquals(3307, saved.getInt("MySQL.port"));
        assertEquals(SHIPPED.getString("menu.options.title"), saved.getString("menu.options.title"));
        assertTrue(server.console().contains("§7[§6LobbyTools§7]: §eUpdating the configuration to the version: §av0.2"));
    }

    @Test
    void patcherLeavesACurrentConfig() throws Exception {
        // Once config-version reads 0.2 nothing is rewritten, so a custom countdown text survives.
        config("config-version", 0.2, "onClick.options.players.countdown", "&cWait");
        start();
        assertTrue(server.console().contains("§7[§6LobbyTools§7]: §eThe configuration has been loaded correctly."));
        assertEquals("&cWait", YamlConfiguration.loadConfiguration(new File(DATA, "config.yml")).getString("onClick.options.players.countdown"));
    }
}

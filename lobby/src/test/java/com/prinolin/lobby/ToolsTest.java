/*
 * Checks the lobbytools command from both sides. An admin's reload makes later joins use the
 * edited config. A console call with a wrong argument gets the usage line, and a player without
 * lobby.admin gets onClick.noPermission.
 */
package com.prinolin.lobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Collections;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import stubs.server.StubPlayer;

class ToolsTest extends ServerTestBase {

    @Test
    void reloadCommandReadsTheChangedConfig() throws Exception {
        start();
        File file = new File(DATA, "config.yml");
        // The edit is made on disk after start, so only the reload brings it into the running
        // plugin.
        YamlConfiguration c = YamlConfiguration.loadConfiguration(file);
        c.set("items.playerOption.all.displayname", "&aChanged");
        c.save(file);
        StubPlayer admin = join("Admin", "lobby.admin");
        run("as Admin lobbytools reload");
        assertEquals(Collections.singletonList("§7[§eLobbyTools§7]: §aThe config.yml has been reloaded."), admin.messages());
        // Steve joins after the reload, so his dye takes the new name.
        assertEquals("§aChanged", name(join("Steve").getInventory().getItem(8)));
    }

    @Test
    void wrongUseGetsTheUsageAndNoPermissionGetsRefused() {
        start();
        StubPlayer steve = join("Steve");
        run("lobbytools foo", "as Steve lobbytools reload");
        assertTrue(server.console().contains("§7[§eLobbyTools§7]: §cUsage: /lobbytools reload"));
        assertEquals(Collections.singletonList(text("onClick.noPermission")), steve.messages());
    }
}

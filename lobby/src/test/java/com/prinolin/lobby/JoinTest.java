/*
 * Covers what joining and leaving do. The hotbar items arrive after a delay, and a settings file
 * per player is either created with defaults or read back and applied. Bad item positions in
 * config.yml produce chat warnings, and settings are saved on quit and on disable. Online players
 * in ranks or hidden mode do not see a newcomer without bypass.
 */
package com.prinolin.lobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import stubs.server.StubPlayer;

class JoinTest extends ServerTestBase {

    @Test
    void joinGivesItemsAndCreatesOrAppliesThePlayerFile() throws Exception {
        // Alex's file has hidden mode and speed, jump and fly all on, to be applied when Alex
        // joins later.
        playerFile("Alex", "hidden", true, true, true);
        start();
        run("join Steve");
        StubPlayer steve = server.player("Steve");
        // Four ticks after the join nothing has been given yet; the fifth tick brings the dye and
        // the head.
        server.tick(4);
        assertNull(steve.getInventory().getItem(8), "items come after the 5-tick join delay");
        server.tick(1);
        ItemStack dye = steve.getInventory().getItem(8);
        assertEquals(Material.INK_SACK, dye.getType());
        assertEquals(text("items.playerOption.all.displayname"), name(dye));
        ItemStack head = steve.getInventory().getItem(0);
        assertEquals(text("items.profile.displayname"), name(head));
        assertEquals("Steve", ((SkullMeta) head.getItemMeta()).getOwner());
        // A player with no file gets one keyed by UUID, with players set to all and every toggle
        // false.
        YamlConfiguration file = YamlConfiguration.loadConfiguration(playerFile("Steve"));
        String key = uuid("Steve") + ".";
        assertEquals("all", file.getString(key + "players"));
        assertFalse(file.getBoolean(key + "speed") || file.getBoolean(key + "jump") || file.getBoolean(key + "fly"));

        StubPlayer alex = join("Alex");
        assertEquals(text("items.playerOption.hidden.displayname"), name(alex.getInventory().getItem(8)));
        assertFalse(alex.canSee(steve));
        assertEquals(2, effect(alex, PotionEffectType.SPEED).getAmplifier());
        assertNotNull(effect(alex, PotionEffectType.JUMP));
        assertTrue(alex.getAllowFlight() && alex.isFlying());
        assertTrue(steve.canSee(alex));
    }

    @Test
    void badItemPositionsGiveWarnings() throws Exception {
        String options = "§7[§eLobbyTools§7]: §cFailed to give item correctly! Please check that the 'position' of 'Options' is between 1 and 9.";
        String profile = "§7[§eLobbyTools§7]: §cFailed to give item correctly! Please check that the 'position' of 'Profile' is between 1 and 9.";
        // Position 10 is above the 1 to 9 range and 0 is below it; both warnings come, Options
        // first, then Profile.
        config("items.playerOption.position", 10, "items.profile.position", 0);
        start();
        StubPlayer steve = join("Steve");
        assertEquals(Arrays.asList(options, profile), steve.messages());
        // start replaces the field that stopServer stops, so the first server is stopped here.
        server.stop();

        // Equal positions give the generic failure line and then the clash line, and slot index 2
        // is left empty.
        config("items.playerOption.position", 3, "items.profile.position", 3);
        start();
        steve = join("Steve");
        assertEquals(Arrays.asList("§7[§eLobbyTools§7]: §cFailed to give item correctly!",
                "§7[§eLobbyTools§7]: §cIt has been detected the slots of both items are the same, please check the settings!"),
                steve.messages());
        assertNull(steve.getInventory().getItem(2));
    }

    @Test
    void quitAndDisableSaveSettingsThatARejoinRestores() {
        start();
        join("Steve");
        join("Alex");
        // One use each moves both players to ranks. Steve's file is written on quit; Alex's is
        // written only by server.stop, since Alex is still online.
        run("use Steve 8", "use Alex 8", "quit Steve");
        assertEquals("ranks", YamlConfiguration.loadConfiguration(playerFile("Steve")).getString(uuid("Steve") + ".players"));
        server.stop();
        assertEquals("ranks", YamlConfiguration.loadConfiguration(playerFile("Alex")).getString(uuid("Alex") + ".players"));

        start();
        StubPlayer steve = join("Steve");
        assertEquals(text("items.playerOption.ranks.displayname"), name(steve.getInventory().getItem(8)));
    }

    @Test
    void onlinePlayersInRanksOrHiddenModeDoNotSeeTheNewcomer() throws Exception {
        playerFile("Ranked", "ranks", false, false, false);
        playerFile("Hider", "hidden", false, false, false);
        start();
        StubPlayer ranked = join("Ranked");
        StubPlayer hider = join("Hider");
        StubPlayer all = join("All");
        StubPlayer steve = join("Steve");
        // Players already online in ranks or hidden mode lose sight of Steve as he joins, while a
        // player in all mode keeps it.
        assertFalse(ranked.canSee(steve));
        assertFalse(hider.canSee(steve));
        assertTrue(all.canSee(steve));
    }

    @Test
    void reloadKeepsTheSettingsOfPlayersOnline() {
        start();
        StubPlayer steve = join("Steve");
        // After the reload and a cooldown wait, the next use gives setHidden, which shows Steve's
        // ranks mode outlived the reload.
        run("use Steve 8", "reload");
        server.tick(60);
        steve.messages().clear();
        run("use Steve 8");
        assertEquals(lines("onClick.options.players.setHidden"), steve.messages());
    }
}

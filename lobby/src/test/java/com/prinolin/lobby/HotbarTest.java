/*
 * Exercises the hotbar. The dye in slot 8 steps through the visibility modes with a cooldown, and
 * the head in slot 0 opens the main menu. Neither lobby item can be dropped, placed, picked up or
 * shift-clicked away, while other items stay free to move.
 */
package com.prinolin.lobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

import stubs.server.StubPlayer;

class HotbarTest extends ServerTestBase {

    @Test
    void optionDyeCyclesTheModesWithACooldown() {
        start();
        StubPlayer steve = join("Steve");
        StubPlayer alex = join("Alex");
        // From the default all mode, each use advances one step: ranks, then hidden, then back to
        // all, with the matching setRanks, setHidden and setAll lines.
        String[] modes = {"ranks", "hidden", "all"};
        String[] messages = {"setRanks", "setHidden", "setAll"};
        for (int i = 0; i < 3; i++) {
            steve.messages().clear();
            run("use Steve 8");
            assertEquals(lines("onClick.options.players." + messages[i]), steve.messages());
            assertEquals(text("items.playerOption." + modes[i] + ".displayname"), name(steve.getInventory().getItem(8)));
            // Steve sees Alex, who has no bypass, only in the third round, once the mode is all
            // again.
            assertEquals(i == 2, steve.canSee(alex), modes[i]);

            steve.messages().clear();
            // A second use right away is refused with the countdown text and leaves the item
            // unchanged.
            run("use Steve 8 block");
            assertEquals(Collections.singletonList("§cYou must wait §e3s §cbetween uses"), steve.messages());
            assertEquals(text("items.playerOption." + modes[i] + ".displayname"), name(steve.getInventory().getItem(8)));
            // Sixty ticks are three seconds at 20 ticks a second, enough to clear the cooldown
            // before the next round.
            server.tick(60);
        }
    }

    @Test
    void headOpensTheMainMenu() {
        start();
        StubPlayer steve = join("Steve");
        run("use Steve 4 block", "use Steve 0");
        assertEquals(text("menu.mainmenu.title"), menuTitle(steve));
        assertEquals(text("menu.mainmenu.items.options.displayname"), name(menuItem(steve, 12)));
        ItemStack head = menuItem(steve, 14);
        assertEquals(text("menu.mainmenu.items.information.displayname"), name(head));
        assertEquals("Steve", ((SkullMeta) head.getItemMeta()).getOwner());
        assertEquals(Collections.singletonList("§7Name: §fSteve"), head.getItemMeta().getLore());
    }

    @Test
    void lobbyItemsCannotBeDroppedMovedOrPlaced() {
        start();
        StubPlayer steve = join("Steve");
        ItemStack dye = steve.getInventory().getItem(8);
        ItemStack head = steve.getInventory().getItem(0);
        run("drop Steve 8", "drop Steve 0", "place Steve 0", "click Steve 0");
        server.tick(1);
        assertEquals(dye, steve.getInventory().getItem(8));
        assertEquals(head, steve.getInventory().getItem(0));
        assertNull(steve.getItemOnCursor());

        // Moving the dye to slot 3 and shift-clicking it must take it out of slot 3 and put it
        // back at slot 8.
        steve.getInventory().setItem(8, null);
        steve.getInventory().setItem(3, dye);
        run("click Steve 3 shift");
        server.tick(1);
        assertNull(steve.getInventory().getItem(3));
        assertEquals(dye, steve.getInventory().getItem(8));

        // A plain head with data 3 and no lore is not a lobby item, so the click lifts it onto the
        // cursor.
        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        steve.getInventory().setItem(4, skull);
        run("click Steve 4");
        server.tick(1);
        assertEquals(skull, steve.getItemOnCursor(), "other heads can be moved");
        assertEquals(head, steve.getInventory().getItem(0));

        steve.getInventory().setItem(5, new ItemStack(Material.FEATHER));
        run("drop Steve 5");
        assertNull(steve.getInventory().getItem(5), "other items can be dropped");
    }
}

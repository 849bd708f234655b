/*
 * Drives the chest menus by clicks. The head opens the main menu, whose slot 12 opens the options
 * menu and slot 14 closes it. In the options menu, slots 3 and 5 set all and hidden modes, and
 * slots 29, 31 and 33 toggle speed, jump and fly behind their permissions.
 */
package com.prinolin.lobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import stubs.server.StubPlayer;

class MenuTest extends ServerTestBase {

    @Test
    void mainMenuOpensOptionsOrCloses() {
        start();
        StubPlayer steve = join("Steve");
        run("use Steve 0", "click Steve 12");
        assertEquals(text("menu.options.title"), menuTitle(steve));
        // Nothing lands on the cursor because the menu cancels every click in its chest.
        assertNull(steve.getItemOnCursor(), "menu clicks are cancelled");
        run("close Steve", "use Steve 0", "click Steve 14");
        assertNull(menuTitle(steve));
    }

    @Test
    void optionsMenuChangesTheMode() {
        start();
        StubPlayer steve = join("Steve");
        StubPlayer alex = join("Alex");
        run("use Steve 0", "click Steve 12", "click Steve 5");
        server.tick(1);
        assertEquals(text("items.playerOption.hidden.displayname"), name(steve.getInventory().getItem(8)));
        assertFalse(steve.canSee(alex));
        // The selected mode's item glows and the other does not; glows only checks that the meta
        // has some enchantment.
        assertTrue(glows(menuItem(steve, 5)));
        assertFalse(glows(menuItem(steve, 3)));

        run("click Steve 3");
        server.tick(1);
        assertEquals(text("items.playerOption.all.displayname"), name(steve.getInventory().getItem(8)));
        assertTrue(steve.canSee(alex));

        steve.messages().clear();
        // Picking the mode already active closes the menu and sends onClick.optionSelected instead
        // of changing anything.
        run("click Steve 3");
        assertNull(menuTitle(steve));
        assertEquals(Collections.singletonList(text("onClick.optionSelected")), steve.messages());
    }

    @Test
    void optionsMenuTogglesNeedTheirPermission() {
        start();
        StubPlayer steve = join("Steve", "lobby.speed", "lobby.fly");
        run("use Steve 0", "click Steve 12", "click Steve 29", "click Steve 33");
        assertEquals(2, effect(steve, PotionEffectType.SPEED).getAmplifier());
        assertTrue(steve.getAllowFlight() && steve.isFlying());
        assertTrue(glows(menuItem(steve, 29)));
        assertEquals(10, menuItem(steve, 42).getDurability());
        // Clicking each toggle again turns it off; the four messages arrive in click order.
        run("click Steve 29", "click Steve 33");
        assertNull(effect(steve, PotionEffectType.SPEED));
        assertFalse(steve.getAllowFlight() || steve.isFlying());
        assertEquals(Arrays.asList(text("onClick.options.speed.enable"), text("onClick.options.fly.enable"),
                text("onClick.options.speed.disable"), text("onClick.options.fly.disable")), steve.messages());

        steve.messages().clear();
        // Steve lacks lobby.jump, so the jump click gives no effect, closes the menu and sends
        // onClick.noPermission.
        run("click Steve 31");
        assertNull(effect(steve, PotionEffectType.JUMP));
        assertNull(menuTitle(steve));
        assertEquals(Collections.singletonList(text("onClick.noPermission")), steve.messages());
    }
}

/*
 * Checks ranks mode reached three ways: read from the player's file, set by one use of the dye
 * from the default all, or chosen in the options menu. Each way must let the viewer see only
 * players with lobby.hidden.bypass, whether they were online before or joined after.
 */
package com.prinolin.lobby;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import stubs.server.StubPlayer;

class BypassTest extends ServerTestBase {

    @Test
    void ranksModeShowsOnlyBypassHoldersWhicheverWayItWasReached() throws Exception {
        playerFile("ByJoin", "ranks", false, false, false);
        start();
        StubPlayer staff = join("Staff", "lobby.hidden.bypass");
        StubPlayer steve = join("Steve");
        StubPlayer byJoin = join("ByJoin");
        StubPlayer byItem = join("ByItem");
        StubPlayer byMenu = join("ByMenu");
        // Slot 0 holds the profile head that opens the main menu, slot 12 its options entry and
        // slot 4 the ranks option.
        run("use ByItem 8", "use ByMenu 0", "click ByMenu 12", "click ByMenu 4");
        server.tick(1);
        StubPlayer staff2 = join("Staff2", "lobby.hidden.bypass");
        StubPlayer alex = join("Alex");
        for (StubPlayer viewer : new StubPlayer[] {byJoin, byItem, byMenu}) {
            assertTrue(viewer.canSee(staff), viewer.getName());
            assertTrue(viewer.canSee(staff2), viewer.getName());
            assertFalse(viewer.canSee(steve), viewer.getName());
            assertFalse(viewer.canSee(alex), viewer.getName());
        }
    }
}

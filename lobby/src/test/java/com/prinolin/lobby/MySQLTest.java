/*
 * Runs with MySQL.enable on and checks that settings go to the LobbyTools_data table. A row with
 * defaults is written on first join, updated on quit and on reload, and read back on rejoin. With
 * an unreachable port, the plugin keeps the settings in the player files.
 */
package com.prinolin.lobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import stubs.server.StubPlayer;

/**
 * Needs the MariaDB server, database and user that .ci/mariadb sets up (the MySQL settings of the
 * shipped config.yml).
 */
class MySQLTest extends ServerTestBase {

    /**
     * Connects with the shipped config's MySQL settings. With a null name it drops the table and
     * returns null; otherwise it returns the first six columns of every row whose uuid matches,
     * one row after another.
     */
    private static List<String> row(String name) throws Exception {
        String url = "jdbc:mysql://" + SHIPPED.getString("MySQL.host") + ":" + SHIPPED.getInt("MySQL.port") + "/" + SHIPPED.getString("MySQL.database");
        try (Connection c = DriverManager.getConnection(url, SHIPPED.getString("MySQL.username"), SHIPPED.getString("MySQL.password"))) {
            if (name == null) {
                c.createStatement().executeUpdate("DROP TABLE IF EXISTS `LobbyTools_data`");
                return null;
            }
            PreparedStatement s = c.prepareStatement("SELECT * FROM `LobbyTools_data` WHERE `uuid` = ?");
            s.setString(1, uuid(name).toString());
            ResultSet rs = s.executeQuery();
            List<String> row = new ArrayList<>();
            while (rs.next()) {
                // Reads the six columns in order: uuid, name, players, speed, jump and fly.
                for (int i = 1; i <= 6; i++) {
                    row.add(rs.getString(i));
                }
            }
            return row;
        }
    }

    @Test
    void settingsAreKeptInTheTable() throws Exception {
        row(null);
        config("MySQL.enable", true);
        start();
        StubPlayer steve = join("Steve", "lobby.jump");
        assertEquals(Arrays.asList(uuid("Steve").toString(), "Steve", "all", "false", "false", "false"), row("Steve"));

        // Steve moves to ranks by the dye and turns on jump, which lobby.jump allows, then quits
        // so the row is written.
        run("use Steve 8", "use Steve 0", "click Steve 12", "click Steve 31", "quit Steve");
        assertEquals(Arrays.asList(uuid("Steve").toString(), "Steve", "ranks", "false", "true", "false"), row("Steve"));
        steve = join("Steve");
        assertEquals(text("items.playerOption.ranks.displayname"), name(steve.getInventory().getItem(8)));
        assertNotNull(effect(steve, PotionEffectType.JUMP));

        server.tick(60);
        // Sixty ticks clear the cooldown; the next use selects hidden, and the reload writes it to
        // the table.
        run("use Steve 8", "reload");
        assertEquals("hidden", row("Steve").get(2));
        server.tick(60);
        steve.messages().clear();
        run("use Steve 8");
        assertEquals(lines("onClick.options.players.setAll"), steve.messages());
    }

    @Test
    void withoutAConnectionTheSettingsAreKeptInTheFiles() throws Exception {
        // Port 1 makes the connection fail; the base class also fails the test if that failure is
        // logged at SEVERE.
        config("MySQL.enable", true, "MySQL.port", 1);
        start();
        join("Steve");
        run("use Steve 8", "reload", "quit Steve");
        assertEquals("ranks", YamlConfiguration.loadConfiguration(playerFile("Steve")).getString(uuid("Steve") + ".players"));
    }
}

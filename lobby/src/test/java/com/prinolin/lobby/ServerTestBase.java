/*
 * Lets tests write config.yml and player files before start and drive a StubServer by command
 * lines and ticks. Helpers read item names, glow, potion effects and open menus. After each test
 * it stops the server and fails the test if any console line starts with [SEVERE].
 */
package com.prinolin.lobby;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import stubs.server.StubPlayer;
import stubs.server.StubServer;

/**
 * Runs LobbyTools from target/classes on the stand-in server, in a plugins/ folder emptied before
 * each test.
 */
abstract class ServerTestBase {

    static final File DATA = new File("plugins/LobbyTools");
    /**
     * Loaded once from the build output and never written, so tests compare against the values the
     * plugin ships with.
     */
    static final YamlConfiguration SHIPPED = YamlConfiguration.loadConfiguration(new File("target/classes/config.yml"));

    StubServer server;

    @BeforeEach
    void cleanFolder() {
        delete(new File("plugins"));
    }

    @AfterEach
    void stopServer() {
        // Tests that stop and restart inside the body leave server pointing at the last one
        // started, which is the one stopped here.
        if (server != null) {
            server.stop();
            assertFalse(server.console().stream().anyMatch(l -> l.startsWith("[SEVERE]")), "an error was logged");
        }
    }

    private static void delete(File f) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion; a
        // failed delete is ignored.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Writes config.yml: the shipped one with the given path and value pairs changed. */
    static void config(Object... pairs) throws IOException {
        YamlConfiguration c = YamlConfiguration.loadConfiguration(new File("target/classes/config.yml"));
        // Arguments come in path, value pairs; config("MySQL.enable", true, "MySQL.port", 1) sets
        // two keys.
        for (int i = 0; i < pairs.length; i += 2) {
            c.set((String) pairs[i], pairs[i + 1]);
        }
        c.save(new File(DATA, "config.yml"));
    }

    static UUID uuid(String name) {
        // The name-based offline-player UUID, so uuid("Steve") is the same on every call; file and
        // table lookups rely on it matching Steve's id on the server.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    static File playerFile(String name) {
        return new File(DATA, "playerdata/" + uuid(name) + ".yml");
    }

    /** Writes a player's settings file as the plugin would. */
    static void playerFile(String name, String players, boolean speed, boolean jump, boolean fly) throws IOException {
        YamlConfiguration c = new YamlConfiguration();
        String key = uuid(name).toString();
        // One top-level section per UUID holds the name, the players mode and the three toggles.
        c.set(key + ".name", name);
        c.set(key + ".players", players);
        c.set(key + ".speed", speed);
        c.set(key + ".jump", jump);
        c.set(key + ".fly", fly);
        c.save(playerFile(name));
    }

    static String text(String path) {
        return ChatColor.translateAlternateColorCodes('&', SHIPPED.getString(path));
    }

    static List<String> lines(String path) {
        List<String> lines = SHIPPED.getStringList(path);
        lines.replaceAll(l -> ChatColor.translateAlternateColorCodes('&', l));
        return lines;
    }

    void start() {
        server = new StubServer(new File("target/classes"));
        server.start();
    }

    /** Joins the player and waits out the join delay. */
    StubPlayer join(String name, String... permissions) {
        // Permissions follow the name, separated by spaces; five ticks match the join delay after
        // which the items are given.
        server.line("join " + name + " " + String.join(" ", permissions));
        server.tick(5);
        return server.player(name);
    }

    void run(String... lines) {
        for (String l : lines) {
            server.line(l);
        }
    }

    static String name(ItemStack item) {
        return item == null ? null : item.getItemMeta().getDisplayName();
    }

    static boolean glows(ItemStack item) {
        return item.getItemMeta().hasEnchants();
    }

    static PotionEffect effect(StubPlayer p, PotionEffectType type) {
        for (PotionEffect e : p.getActivePotionEffects()) {
            if (e.getType().equals(type)) {
                return e;
            }
        }
        return null;
    }

    static String menuTitle(StubPlayer p) {
        // Null when the top view is the player's own inventory, meaning no menu is open.
        return p.getOpenInventory().getTopInventory() == p.getInventory() ? null : p.getOpenInventory().getTitle();
    }

    static ItemStack menuItem(StubPlayer p, int slot) {
        return p.getOpenInventory().getTopInventory().getItem(slot);
    }
}

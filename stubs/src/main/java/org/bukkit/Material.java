// Stand-in for the Bukkit 1.8.8 API (org.bukkit.Material), written for LobbyTools' build and tests.
package org.bukkit;

/**
 * Holds ten materials only; getMaterial gives null for others that Bukkit knows.
 */
public enum Material {
    AIR(0),
    FEATHER(288),
    DIAMOND_BOOTS(313),
    BUCKET(325),
    WATER_BUCKET(326),
    LAVA_BUCKET(327),
    INK_SACK(351),
    SUGAR(353),
    SKULL_ITEM(397),
    REDSTONE_COMPARATOR(404);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}

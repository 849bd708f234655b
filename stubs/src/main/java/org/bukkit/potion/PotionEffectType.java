// Stand-in for the Bukkit 1.8.8 API (org.bukkit.potion.PotionEffectType), written for LobbyTools' build and tests.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType(1) {
        @Override
        public String getName() {
            return "SPEED";
        }
    };
    public static final PotionEffectType JUMP = new PotionEffectType(8) {
        @Override
        public String getName() {
            return "JUMP";
        }
    };

    private final int id;

    protected PotionEffectType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public abstract String getName();

    public static PotionEffectType getById(int id) {
        return id == 1 ? SPEED : id == 8 ? JUMP : null;
    }
}

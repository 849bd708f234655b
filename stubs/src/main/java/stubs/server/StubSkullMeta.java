// Stand-in server that loads and runs the plugin (StubSkullMeta), written for LobbyTools' build and tests.
package stubs.server;

import org.bukkit.inventory.meta.SkullMeta;

public class StubSkullMeta extends StubItemMeta implements SkullMeta {

    @Override
    public boolean hasOwner() {
        return owner != null && !owner.isEmpty();
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public boolean setOwner(String owner) {
        // Always true here; CraftBukkit returns false for names over 16 characters.
        this.owner = owner;
        return true;
    }

    @Override
    public StubSkullMeta clone() {
        return (StubSkullMeta) super.clone();
    }
}

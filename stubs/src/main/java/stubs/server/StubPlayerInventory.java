// Stand-in server that loads and runs the plugin (StubPlayerInventory), written for LobbyTools' build and tests.
package stubs.server;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StubPlayerInventory extends StubInventory implements PlayerInventory {
    private int held;

    public StubPlayerInventory(StubPlayer owner) {
        super(owner, 36, "container.inventory");
    }

    @Override
    public ItemStack getItemInHand() {
        return getItem(held);
    }

    @Override
    public int getHeldItemSlot() {
        return held;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        held = slot;
    }
}

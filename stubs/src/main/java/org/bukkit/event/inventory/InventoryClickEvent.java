// Stand-in for the Bukkit 1.8.8 API (org.bukkit.event.inventory.InventoryClickEvent), written for LobbyTools' build and tests.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final Inventory clicked;
    private final int slot;
    private final ClickType click;
    private boolean cancel;

    // clicked is null for a click outside the inventories.
    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, ClickType click) {
        super(view);
        this.clicked = clicked;
        this.slot = slot;
        this.click = click;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public ItemStack getCurrentItem() {
        return clicked == null ? null : clicked.getItem(slot);
    }

    public int getSlot() {
        return slot;
    }

    public HumanEntity getWhoClicked() {
        return transaction.getPlayer();
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isLeftClick() {
        return click.isLeftClick();
    }

    public boolean isRightClick() {
        return click.isRightClick();
    }

    public boolean isShiftClick() {
        return click.isShiftClick();
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}

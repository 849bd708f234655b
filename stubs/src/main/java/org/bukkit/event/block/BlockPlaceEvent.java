// Stand-in for the Bukkit 1.8.8 API (org.bukkit.event.block.BlockPlaceEvent), written for LobbyTools' build and tests.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event implements Cancellable {
    private final Block placedBlock;
    private final ItemStack itemInHand;
    private final Player player;
    private boolean cancel;

    /**
     * Bukkit's also takes replaced state, placed-against block and canBuild.
     */
    public BlockPlaceEvent(Block placedBlock, ItemStack itemInHand, Player thePlayer) {
        this.placedBlock = placedBlock;
        this.itemInHand = itemInHand;
        this.player = thePlayer;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlockPlaced() {
        return placedBlock;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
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

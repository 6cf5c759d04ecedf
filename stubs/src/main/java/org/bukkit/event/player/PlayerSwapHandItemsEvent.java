// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import stubs.server.CancellableEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerSwapHandItemsEvent extends CancellableEvent {
    private final Player player;
    private final ItemStack mainHandItem;
    private final ItemStack offHandItem;

    /** The items as they will be after the swap. */
    public PlayerSwapHandItemsEvent(Player player, ItemStack mainHandItem, ItemStack offHandItem) {
        this.player = player;
        this.mainHandItem = mainHandItem;
        this.offHandItem = offHandItem;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public ItemStack getOffHandItem() {
        return offHandItem;
    }
}

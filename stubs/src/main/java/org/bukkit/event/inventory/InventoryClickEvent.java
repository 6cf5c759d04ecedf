// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import stubs.server.CancellableEvent;

public class InventoryClickEvent extends CancellableEvent {
    private final HumanEntity who;
    private final Inventory top;
    private final Inventory clicked;
    private final int slot;
    private final ItemStack cursor;
    private final int hotbarButton;

    /** hotbarButton is the number key's hotbar slot (0-8), or -1 for a mouse click. */
    public InventoryClickEvent(HumanEntity who, Inventory top, Inventory clicked, int slot, ItemStack cursor, int hotbarButton) {
        this.who = who;
        this.top = top;
        this.clicked = clicked;
        this.slot = slot;
        this.cursor = cursor;
        this.hotbarButton = hotbarButton;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    /** The top inventory of the view, as on Bukkit. */
    public Inventory getInventory() {
        return top;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    public int getHotbarButton() {
        return hotbarButton;
    }

    /** Air when the cursor is empty. */
    public ItemStack getCursor() {
        return cursor != null ? cursor : new ItemStack(Material.AIR);
    }

    public ItemStack getCurrentItem() {
        return clicked == null || slot < 0 ? null : clicked.getItem(slot);
    }
}

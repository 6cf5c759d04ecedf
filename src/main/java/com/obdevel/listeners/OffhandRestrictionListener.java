package com.obdevel.listeners;

import com.obdevel.ObdeVel;
import com.obdevel.utils.ColorUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Listens for changes to the offhand slot and restricts placing
 * non-Pulse items into the offhand.
 */
public class OffhandRestrictionListener implements Listener {

    private final ObdeVel plugin;

    public OffhandRestrictionListener(ObdeVel plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onSwapHands(PlayerSwapHandItemsEvent event) {
        ItemStack newOffhand = event.getOffHandItem();
        // An empty hand arrives as air and is taken as null.
        if (newOffhand != null && newOffhand.getType().isAir()) newOffhand = null;

        // A null offhand item passes with no message and no switch record.
        if (newOffhand != null && !plugin.getRecipeManager().getItemFactory().isPulseItem(newOffhand)) {
            event.setCancelled(true);
            // The message is read from config on each event, so reloaded text applies at once.
            String msg = plugin.getConfig().getString("messages.offhand-restricted");
            event.getPlayer().sendMessage(ColorUtil.color(msg));
        } else if (newOffhand != null) {
            // Record switch time for pulse item
            plugin.getSwitchDelayManager().recordSwitch(event.getPlayer().getUniqueId());
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player) {
            // Offhand slot index is 40 of the player's own inventory
            if (event.getSlot() == 40 && event.getClickedInventory() instanceof PlayerInventory) {
                ItemStack cursor = event.getCursor();
                ItemStack current = event.getCurrentItem();

                // Check the hotbar item that a number key swaps in, else the cursor item, or the
                // slot's item when the cursor holds air
                ItemStack incoming = event.getHotbarButton() >= 0
                        ? event.getWhoClicked().getInventory().getItem(event.getHotbarButton())
                        : cursor != null && cursor.getType().isAir() ? current : cursor;

                if (incoming != null && !incoming.getType().isAir()) {
                    if (!plugin.getRecipeManager().getItemFactory().isPulseItem(incoming)) {
                        // Cancelling leaves both the cursor and the offhand slot as they were.
                        event.setCancelled(true);
                        event.getWhoClicked().sendMessage(ColorUtil.color(plugin.getConfig().getString("messages.offhand-restricted")));
                    } else {
                        // Pulse item in offhand, record switch
                        plugin.getSwitchDelayManager().recordSwitch(event.getWhoClicked().getUniqueId());
                    }
                }
            }
        }
    }
}

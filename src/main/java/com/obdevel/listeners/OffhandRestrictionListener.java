package com.obdevel.listeners;

import com.obdevel.ObdeVel;
import com.obdevel.utils.ColorUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;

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
            // Offhand slot index is 40
            if (event.getSlot() == 40) {
                ItemStack cursor = event.getCursor();
                ItemStack current = event.getCurrentItem();

                // Check the cursor item, or the slot's item when the cursor holds air
                ItemStack incoming = cursor != null && cursor.getType().isAir() ? current : cursor;

                if (incoming != null && !incoming.getType().isAir()) {
                    if (!plugin.getRecipeManager().getItemFactory().isPulseItem(incoming)) {
                        // Cancelling leaves both the cursor and the offhand slot as they were.
                        event.setCancelled(true);
                        ((Player) event.getWhoClicked()).sendMessage(ColorUtil.color(plugin.getConfig().getString("messages.offhand-restricted")));
                    } else {
                        // Pulse item in offhand, record switch
                         Player p = (Player) event.getWhoClicked();
                         plugin.getSwitchDelayManager().recordSwitch(p.getUniqueId());
                    }
                }
            }
        }
    }
}

package com.obdevel.listeners;

import com.obdevel.ObdeVel;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listens for death events to handle Pulse item dropping rules.
 */
public class PulseDeathListener implements Listener {

    private final ObdeVel plugin;

    public PulseDeathListener(ObdeVel plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        // Defaults to true, so when the key is missing Pulse items drop normally.
        if (!plugin.getConfig().getBoolean("pulse.drop-on-death", true)) {
            // Keep items
            List<ItemStack> pulseItems = new ArrayList<>();

            // Remove Pulse items from the drops and collect them
            event.getDrops().removeIf(item -> {
                if (plugin.getRecipeManager().getItemFactory().isPulseItem(item)) {
                    pulseItems.add(item);
                    return true;
                }
                return false;
            });

            // Keep the collected Pulse items: the server clears the inventory after this event and
            // gives these back
            event.getItemsToKeep().addAll(pulseItems);
        }
    }
}

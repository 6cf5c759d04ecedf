package com.obdevel.listeners;

import com.obdevel.ObdeVel;
import com.obdevel.pulses.PulseType;
import com.obdevel.utils.ColorUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

/**
 * Each pulse can be forged once: crafting it marks it forged for good and makes it the crafter's pulse.
 */
public class PulseCraftListener implements Listener {

    private final ObdeVel plugin;

    public PulseCraftListener(ObdeVel plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        // Only pulse recipes give a tagged result; the Pulse Core and other items pass
        PulseType type = plugin.getRecipeManager().getItemFactory().getPulseType(event.getRecipe().getResult());
        if (type == null) {
            return;
        }

        Player player = (Player) event.getWhoClicked();
        if (plugin.getPulseManager().isCrafted(type)) {
            event.setCancelled(true);
            player.sendMessage(ColorUtil.color("&c" + type.getName() + " has already been forged!"));
            return;
        }

        // Saved to pulses.yml at once
        plugin.getPulseManager().setCrafted(type, true);
        plugin.getPulseManager().setPlayerPulse(player, type);
        player.sendMessage(ColorUtil.color("&eYou forged " + type.getDisplayName()));
    }
}

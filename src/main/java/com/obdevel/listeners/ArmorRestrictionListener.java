/*
 * Cancels a craft whose result is diamond or netherite armor while the SMP state manager reports
 * armor as restricted, and tells the crafter why. The flag is read on every craft, so lifting or
 * restoring the restriction takes effect at once.
 */
package com.obdevel.listeners;

import com.obdevel.ObdeVel;
import com.obdevel.utils.ColorUtil;

import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

/**
 * Stops diamond and netherite armor from being crafted until /pulse removerestrictions.
 */
public class ArmorRestrictionListener implements Listener {

    /**
     * Compared by Material name, so DIAMOND_BOOTS is refused while IRON_CHESTPLATE or a diamond
     * sword passes.
     */
    private static final Set<String> RESTRICTED_ARMOR = Set.of(
            "DIAMOND_HELMET", "DIAMOND_CHESTPLATE", "DIAMOND_LEGGINGS", "DIAMOND_BOOTS",
            "NETHERITE_HELMET", "NETHERITE_CHESTPLATE", "NETHERITE_LEGGINGS", "NETHERITE_BOOTS"
    );

    private final ObdeVel plugin;

    public ArmorRestrictionListener(ObdeVel plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        if (!plugin.getSmpStateManager().isArmorRestricted()) {
            return;
        }

        if (RESTRICTED_ARMOR.contains(event.getRecipe().getResult().getType().name())) {
            event.setCancelled(true);
            event.getWhoClicked().sendMessage(ColorUtil.color("&cDiamond and Netherite armor can't be crafted yet!"));
        }
    }
}

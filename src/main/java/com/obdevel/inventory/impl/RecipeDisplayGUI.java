/*
 * Shows one pulse type's recipe as a row of items. A nether star labelled Pulse Core sits in the
 * centre slot, flanked by an ingredient looked up by name in the static RECIPE_MATERIALS table.
 * Each item is a button whose click consumer does nothing, except an arrow in slot 22 that opens a
 * new PulseRecipeGUI. The pulse type given to the constructor selects both the inventory title and
 * the table row.
 */
package com.obdevel.inventory.impl;

import com.obdevel.ObdeVel;
import com.obdevel.inventory.InventoryButton;
import com.obdevel.inventory.InventoryGUI;
import com.obdevel.libs.com.cryptomorin.xseries.XMaterial;
import com.obdevel.pulses.PulseType;
import com.obdevel.utils.ColorUtil;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * GUI for displaying pulse recipe
 */
public class RecipeDisplayGUI extends InventoryGUI {

    private final ObdeVel plugin;
    private final PulseType pulseType;
    /**
     * Maps each pulse type to material names that XMaterial resolves when decorate runs. It is
     * filled once in the static block and shared by all instances.
     */
    private static final Map<PulseType, String[]> RECIPE_MATERIALS = new HashMap<>();

    static {
        RECIPE_MATERIALS.put(PulseType.FIRE, new String[]{"BLAZE_ROD", "FIRE_CHARGE"});
        RECIPE_MATERIALS.put(PulseType.DARKNESS, new String[]{"WITHER_SKELETON_SKULL", "SCULK"});
        RECIPE_MATERIALS.put(PulseType.OCEAN, new String[]{"HEART_OF_THE_SEA", "PRISMARINE_CRYSTALS"});
        RECIPE_MATERIALS.put(PulseType.VITAL, new String[]{"GOLDEN_APPLE", "TOTEM_OF_UNDYING"});
        RECIPE_MATERIALS.put(PulseType.VELOCITY, new String[]{"FEATHER", "PHANTOM_MEMBRANE"});
        RECIPE_MATERIALS.put(PulseType.BREEZE, new String[]{"BREEZE_ROD", "WIND_CHARGE"});
        RECIPE_MATERIALS.put(PulseType.THUNDER, new String[]{"LIGHTNING_ROD", "COPPER_BLOCK"});
        RECIPE_MATERIALS.put(PulseType.EARTH, new String[]{"DEEPSLATE", "ECHO_SHARD"});
        RECIPE_MATERIALS.put(PulseType.FROST, new String[]{"BLUE_ICE", "PACKED_ICE"});
        RECIPE_MATERIALS.put(PulseType.VENOM, new String[]{"SPIDER_EYE", "FERMENTED_SPIDER_EYE"});
        RECIPE_MATERIALS.put(PulseType.VOID, new String[]{"ENDER_PEARL", "ENDER_EYE"});
        RECIPE_MATERIALS.put(PulseType.PHANTOM, new String[]{"PHANTOM_MEMBRANE", "ELYTRA"});
    }

    public RecipeDisplayGUI(ObdeVel plugin, PulseType pulseType) {
        this.plugin = plugin;
        this.pulseType = pulseType;
    }

    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, ColorUtil.color("§e" + pulseType.getName() + " Recipe"));
    }

    @Override
    public void decorate(Player player) {
        String[] materials = RECIPE_MATERIALS.get(pulseType);
        
        // A type missing from the table returns early, leaving all 27 slots empty and skipping
        // super.decorate.
        if (materials == null) {
            return;
        }

        // Middle row of the recipe display
        int [] recipeSlots = {10, 11, 12, 13, 14, 15, 16};
        
        // Center: Pulse Core
        ItemStack core = XMaterial.matchXMaterial("NETHER_STAR")
                .map(XMaterial::parseItem)
                .orElse(null);
        
        // Slot 13 holds the core, and the other six slots of the row each show materials[0].
        for (int slot : recipeSlots) {
            if (slot == 13) {
                // The core goes through createDisplayItem, so the nether star stack is cloned
                // before it is renamed.
                addButton(slot, new InventoryButton()
                        .creator(p -> createDisplayItem(core, "§ePulse Core"))
                        .consumer(event -> {})
                );
            } else {
                String material = materials[0];
                // Resolved separately for each slot, and that slot's creator returns this same
                // object on every call; an unmatched name yields null.
                ItemStack mat = XMaterial.matchXMaterial(material)
                        .map(XMaterial::parseItem)
                        .orElse(null);
                
                addButton(slot, new InventoryButton()
                        .creator(p -> mat)
                        .consumer(event -> {})
                );
            }
        }

        // Back button
        addButton(22, new InventoryButton()
                .creator(p -> createBackButton())
                .consumer(event -> {
                    // Slot 22 is the middle of the bottom row, below the core. Each click builds a
                    // fresh PulseRecipeGUI, whose icons then read the forged state again.
                    Player p = (Player) event.getWhoClicked();
                    PulseRecipeGUI recipeGUI = new PulseRecipeGUI(plugin);
                    plugin.getGuiManager().openGUI(recipeGUI, p);
                })
        );

        super.decorate(player);
    }

    private ItemStack createDisplayItem(ItemStack base, String name) {
        // A null base, which comes from an unmatched material, passes through as a null item.
        if (base == null) return null;
        
        // Cloning leaves the caller's stack unrenamed, so the core stack itself is never modified.
        ItemStack item = base.clone();
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(ColorUtil.color(name));
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack createBackButton() {
        ItemStack item = XMaterial.matchXMaterial("ARROW")
                .map(XMaterial::parseItem)
                .orElse(null);

        // Returns null instead of a fallback item when ARROW cannot be matched.
        if (item == null) return item;

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(ColorUtil.color("&cBack"));
            item.setItemMeta(meta);
        }

        return item;
    }
}

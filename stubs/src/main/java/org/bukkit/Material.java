// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.data.BlockData;

/** The materials the plug-in names, the stand-in world's ground and water, and some items to craft. */
public enum Material {
    AIR, STONE, GRASS_BLOCK, WATER, FIRE, OBSIDIAN, CRYING_OBSIDIAN, PACKED_ICE, BLUE_ICE, DEEPSLATE, SCULK,
    COPPER_BLOCK, LIGHTNING_ROD, EMERALD, NETHER_STAR, END_CRYSTAL, BLACK_STAINED_GLASS_PANE, ARROW,
    BLAZE_ROD, FIRE_CHARGE, WITHER_SKELETON_SKULL, HEART_OF_THE_SEA, PRISMARINE_CRYSTALS, GOLDEN_APPLE,
    TOTEM_OF_UNDYING, FEATHER, PHANTOM_MEMBRANE, BREEZE_ROD, WIND_CHARGE, ECHO_SHARD, SPIDER_EYE,
    FERMENTED_SPIDER_EYE, ENDER_PEARL, ENDER_EYE, ELYTRA, BREAD, IRON_CHESTPLATE,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS,
    POTION, SPLASH_POTION, TIPPED_ARROW;

    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_NAME.put(material.name(), material);
        }
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }

    public boolean isAir() {
        return this == AIR;
    }

    public boolean isSolid() {
        return !isAir() && this != WATER && this != FIRE;
    }

    public BlockData createBlockData() {
        return () -> this;
    }
}

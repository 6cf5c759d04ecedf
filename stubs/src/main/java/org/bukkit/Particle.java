// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

/** The particles the plug-in spawns, and those XSeries looks up by field. */
public enum Particle {
    FLAME, SQUID_INK, LARGE_SMOKE, GUST, SNOWFLAKE, BUBBLE_POP, SOUL, ELECTRIC_SPARK, ITEM_SLIME, REVERSE_PORTAL,
    HEART, CLOUD, ENCHANT, DRAGON_BREATH, DUST, BLOCK(BlockData.class), ITEM(ItemStack.class);

    private final Class<?> dataType;

    Particle() {
        this(Void.class);
    }

    Particle(Class<?> dataType) {
        this.dataType = dataType;
    }

    public Class<?> getDataType() {
        return dataType;
    }
}

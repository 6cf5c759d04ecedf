package com.obdevel.libs.com.cryptomorin.xseries.reflection.minecraft;

/**
 * Name mappings for Minecraft.
 */
public enum MinecraftMapping {
    /**
     * Also known as "Mojang mapped"
     */
    MOJANG,
    /**
     * Common obfuscation format among Bukkit plugins.
     * This format is used while developing the Bukkit Plugins.
     */
    OBFUSCATED,
    /**
     * Reordering these constants changes their ordinal() values.
     */
    SPIGOT
}

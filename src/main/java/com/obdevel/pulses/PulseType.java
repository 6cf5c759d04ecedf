/*
 * Defines the twelve pulse types as enum constants. Each constant carries a plain name, a display
 * name that starts with a § formatting code, a cooldownSeconds value, a custom model data value
 * and separate primary and secondary cooldowns. The constructor stores these values and the
 * getters return them unchanged.
 */
package com.obdevel.pulses;

/**
 * Enum representing all available pulse types
 */
public enum PulseType {
    /**
     * The arguments follow the constructor's order: name, display name, cooldownSeconds,
     * customModelData, primaryCooldown, secondaryCooldown. The fourth column runs from 1 to 12
     * with no repeats, so each constant has its own model data value, and a new constant needs a
     * value that no other constant uses.
     */
    FIRE         ("Fire Pulse",     "§c⚡ Fire Pulse",       60,  1,  25, 12),
    DARKNESS     ("Darkness Pulse", "§8⚡ Darkness Pulse",   90,  2,  30, 15),
    OCEAN        ("Ocean Pulse",    "§b⚡ Ocean Pulse",      75,  3,  30, 10),
    VITAL        ("Vital Pulse",    "§a⚡ Vital Pulse",     120,  4,  35, 20),
    VELOCITY     ("Velocity Pulse", "§f⚡ Velocity Pulse",   45,  5,  15,  8),
    BREEZE       ("Breeze Pulse",   "§7⚡ Breeze Pulse",     60,  6,  20, 12),
    THUNDER      ("Thunder Pulse",  "§e⚡ Thunder Pulse",   100,  7,  30, 15),
    EARTH        ("Earth Pulse",    "§2⚡ Earth Pulse",      80,  8,  25, 10),
    FROST        ("Frost Pulse",    "§3⚡ Frost Pulse",      70,  9,  28, 14),
    VENOM        ("Venom Pulse",    "§5⚡ Venom Pulse",      85, 10,  30, 12),
    VOID         ("Void Pulse",     "§0⚡ Void Pulse",      150, 11,  40, 20),
    PHANTOM      ("Phantom Pulse",  "§d⚡ Phantom Pulse",  110, 12,  20, 18);

    /**
     * This field does not replace Enum.name(), which still returns the constant's identifier, such
     * as FIRE. getName returns this field instead, such as "Fire Pulse".
     */
    private final String name;
    private final String displayName;
    private final int cooldownSeconds;
    private final int customModelData;
    private final int primaryCooldown;
    private final int secondaryCooldown;

    PulseType(
        final String name,
        final String displayName,
        final int cooldownSeconds,
        final int customModelData,
        final int primaryCooldown,
        final int secondaryCooldown
    ) {
        this.name = name;
        this.displayName = displayName;
        this.cooldownSeconds = cooldownSeconds;
        this.customModelData = customModelData;
        this.primaryCooldown = primaryCooldown;
        this.secondaryCooldown = secondaryCooldown;
    }
    
    public String getName() {
        return name;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public int getCooldownSeconds() {
        return cooldownSeconds;
    }
    
    public int getCustomModelData() {
        return customModelData;
    }
    
    public int getPrimaryCooldown() {
        return primaryCooldown;
    }
    
    public int getSecondaryCooldown() {
        return secondaryCooldown;
    }
}

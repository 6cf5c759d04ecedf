package com.obdevel.pulses;

import com.obdevel.ObdeVel;

import org.bukkit.entity.Player;

/**
 * Base class for all pulse abilities
 */
public abstract class Pulse {
    /**
     * Shared with subclasses so they can schedule their BukkitRunnable tasks against the owning
     * plugin.
     */
    protected final ObdeVel plugin;
    private final PulseType type;
    
    /**
     * Each subclass passes its own fixed PulseType. The type is final, so one instance serves one
     * pulse for its whole lifetime.
     */
    public Pulse(PulseType type, ObdeVel plugin) {
        this.type = type;
        this.plugin = plugin;
    }

    public PulseType getType() {
        return type;
    }
    
    /**
     * Activate the primary ability
     */
    public abstract void activatePrimary(Player player);
    
    /**
     * Activate the secondary ability
     */
    public abstract void activateSecondary(Player player);
    
    /**
     * Get the name of the primary ability
     */
    public abstract String getPrimaryName();
    
    /**
     * Get the description of the primary ability
     */
    public abstract String getPrimaryDescription();
    
    /**
     * Get the name of the secondary ability
     */
    public abstract String getSecondaryName();
    
    /**
     * Get the description of the secondary ability
     */
    public abstract String getSecondaryDescription();
    
    /**
     * Get the general description of the pulse
     */
    public abstract String getDescription();
}

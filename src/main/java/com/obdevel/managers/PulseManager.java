package com.obdevel.managers;

import com.obdevel.ObdeVel;
import com.obdevel.pulses.PulseType;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Manages pulse state and crafting progress
 */
public class PulseManager {

    private final ObdeVel plugin;
    private final File pulsesFile;
    private FileConfiguration pulsesConfig;

    // Tracks which pulses have been crafted
    private final Map<PulseType, Boolean> craftedPulses;

    // Tracks which players have which pulse
    private final Map<Player, PulseType> playerPulses;

    // Tracks count of each pulse in world
    private final Map<PulseType, Integer> pulseCounts;

    /**
     * The file is read, or created from the bundled default, during construction.
     */
    public PulseManager(ObdeVel plugin) {
        this.plugin = plugin;
        this.pulsesFile = new File(plugin.getDataFolder(), "pulses.yml");
        this.craftedPulses = new HashMap<>();
        this.playerPulses = new HashMap<>();
        this.pulseCounts = new HashMap<>();

        load();
    }

    /**
     * Load pulse data from file
     */
    private void load() {
        if (!pulsesFile.exists()) {
            // Passing false means an existing file is never overwritten by the bundled copy.
            plugin.saveResource("pulses.yml", false);
        }

        pulsesConfig = YamlConfiguration.loadConfiguration(pulsesFile);

        // Load crafted pulses
        for (PulseType type : PulseType.values()) {
            // Every PulseType gets an entry, and missing keys read as false. Counts are not
            // persisted and always restart at 0.
            boolean crafted = pulsesConfig.getBoolean("crafted." + type.name(), false);
            craftedPulses.put(type, crafted);
            pulseCounts.put(type, 0);
        }
    }

    /**
     * Save pulse data to file
     */
    public void save() {
        // Only crafted flags are written. Player pulses and counts exist only in memory.
        for (Map.Entry<PulseType, Boolean> entry : craftedPulses.entrySet()) {
            pulsesConfig.set("crafted." + entry.getKey().name(), entry.getValue());
        }

        try {
            pulsesConfig.save(pulsesFile);
        } catch (IOException e) {
            // A failed save is logged, not thrown, and in-memory state is kept.
            plugin.getLogger().severe("Failed to save pulses.yml: " + e.getMessage());
        }
    }

    /**
     * Check if a pulse has been crafted
     */
    public boolean isCrafted(PulseType type) {
        return craftedPulses.getOrDefault(type, false);
    }

    /**
     * Set whether a pulse is crafted and save
     */
    public void setCrafted(PulseType type, boolean crafted) {
        craftedPulses.put(type, crafted);
        // Every call rewrites the file on the calling thread.
        save();
    }

    /**
     * Set a player's active pulse
     */
    public void setPlayerPulse(Player player, PulseType type) {
        // Counts follow assignments: the old type is decremented, floored at 0, and the new type
        // is incremented. A null type leaves a null entry and adds no count.
        PulseType oldType = playerPulses.get(player);
        if (oldType != null) {
            int oldCount = pulseCounts.getOrDefault(oldType, 0);
            pulseCounts.put(oldType, Math.max(0, oldCount - 1));
        }

        playerPulses.put(player, type);

        if (type != null) {
            int newCount = pulseCounts.getOrDefault(type, 0);
            pulseCounts.put(type, newCount + 1);
        }
    }

    /**
     * Get a player's active pulse
     */
    public PulseType getPlayerPulse(Player player) {
        return playerPulses.get(player);
    }

    /**
     * Clear a player's tracked pulse
     */
    public void clearPulse(Player player) {
        // The count is decremented before removal so it matches the remaining assignments.
        PulseType type = playerPulses.get(player);
        if (type != null) {
            int count = pulseCounts.getOrDefault(type, 0);
            pulseCounts.put(type, Math.max(0, count - 1));
        }
        playerPulses.remove(player);
    }

    /**
     * Get a player's active pulse
     */
    public PulseType getActivePulse(Player player) {
        return playerPulses.get(player);
    }

    /**
     * Get count of a specific pulse in the world
     */
    public int getPulseCount(PulseType type) {
        return pulseCounts.getOrDefault(type, 0);
    }
}

package com.obdevel.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Manages switch delay tracking
 */
public class SwitchDelayManager {

    private static final long SWITCH_DELAY_MILLIS = 3000L; // 3 seconds

    // Tracks when a player last switched to a different item
    private final Map<UUID, Long> switchTimestamps;

    public SwitchDelayManager() {
        this.switchTimestamps = new HashMap<>();
    }

    /**
     * Record that a player just switched to a new item
     */
    public void recordSwitch(UUID uuid) {
        // Each switch restarts the delay from now.
        switchTimestamps.put(uuid, System.currentTimeMillis());
    }

    /**
     * Check if a player has switched recently (within delay period)
     */
    public boolean hasSwitchDelay(UUID uuid) {
        // A player with no recorded switch has no delay.
        Long lastSwitch = switchTimestamps.get(uuid);
        if (lastSwitch == null) return false;

        // The delay lasts until 3000 ms have passed since the last switch. At exactly 3000 ms it
        // is over.
        return (System.currentTimeMillis() - lastSwitch) < SWITCH_DELAY_MILLIS;
    }
}

package com.obdevel.managers;

import lombok.Getter;
import lombok.Setter;

/**
 * Tracks dual ability cooldowns
 */
@Getter
@Setter
public class DualAbilityData {
    /**
     * All values are epoch milliseconds, and 0 means ready.
     */
    private long primaryCooldownEnd = 0;
    private long secondaryCooldownEnd = 0;
    private long globalLockEnd = 0;        // Global lock after using any ability
}

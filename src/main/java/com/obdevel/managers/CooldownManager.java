package com.obdevel.managers;

import com.obdevel.pulses.PulseType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Manages global and per-ability cooldowns for ObdeVel
 */
public class CooldownManager {

    // Cooldowns per player per pulse type
    private final Map<UUID, Map<PulseType, Long>> cooldowns;

    // Dual ability cooldowns
    private final Map<UUID, DualAbilityData> dualAbilityCooldowns;

    public CooldownManager() {
        this.cooldowns = new HashMap<>();
        this.dualAbilityCooldowns = new HashMap<>();
    }

    /**
     * Set cooldown for a specific pulse type
     */
    public void setCooldown(UUID uuid, PulseType type, long durationMillis) {
        // The end is stored as absolute epoch milliseconds. A zero or negative duration is already
        // expired when checked.
        long endTime = System.currentTimeMillis() + durationMillis;
        cooldowns.computeIfAbsent(uuid, k -> new HashMap<>()).put(type, endTime);
    }

    /**
     * Check if player has cooldown for pulse type
     */
    public boolean hasCooldown(UUID uuid, PulseType type) {
        Map<PulseType, Long> playerCooldowns = cooldowns.get(uuid);
        if (playerCooldowns == null) return false;

        Long endTime = playerCooldowns.get(type);
        if (endTime == null) return false;

        // The cooldown counts as over exactly at endTime.
        return System.currentTimeMillis() < endTime;
    }

    /**
     * Get remaining cooldown in milliseconds
     */
    public long getRemainingCooldown(UUID uuid, PulseType type) {
        Map<PulseType, Long> playerCooldowns = cooldowns.get(uuid);
        if (playerCooldowns == null) return 0;

        Long endTime = playerCooldowns.get(type);
        if (endTime == null) return 0;

        // The result is clamped so an expired cooldown reports 0, never a negative value.
        return Math.max(0, endTime - System.currentTimeMillis());
    }

    /**
     * Get dual ability data for player
     */
    public DualAbilityData getDualAbilityData(UUID uuid) {
        // Even read-only checks create an entry. A fresh entry has every end at 0, so both
        // abilities are usable.
        return dualAbilityCooldowns.computeIfAbsent(uuid, k -> new DualAbilityData());
    }

    /**
     * Check if primary ability can be used
     */
    public boolean canUsePrimary(UUID uuid) {
        DualAbilityData data = getDualAbilityData(uuid);
        long now = System.currentTimeMillis();

        // Both this ability's own cooldown and the shared lock must have passed.
        return now >= data.getPrimaryCooldownEnd() &&
                now >= data.getGlobalLockEnd();
    }

    /**
     * Check if secondary ability can be used
     */
    public boolean canUseSecondary(UUID uuid) {
        DualAbilityData data = getDualAbilityData(uuid);
        long now = System.currentTimeMillis();

        return now >= data.getSecondaryCooldownEnd() &&
                now >= data.getGlobalLockEnd();
    }

    /**
     * Set primary cooldown and the global lock to the same end time
     */
    public void setPrimaryCooldown(UUID uuid, long durationMillis) {
        DualAbilityData data = getDualAbilityData(uuid);
        long endTime = System.currentTimeMillis() + durationMillis;
        data.setPrimaryCooldownEnd(endTime);
        // Using primary also blocks secondary until the same end. For example, a 10 s primary
        // makes secondary wait 10 s even with no cooldown of its own.
        data.setGlobalLockEnd(endTime);
    }

    public void setSecondaryCooldown(UUID uuid, long durationMillis) {
        DualAbilityData data = getDualAbilityData(uuid);
        long endTime = System.currentTimeMillis() + durationMillis;
        data.setSecondaryCooldownEnd(endTime);
        // The lock is overwritten, not extended, so it always takes this call's end time.
        data.setGlobalLockEnd(endTime);
    }

    /**
     * Get remaining cooldowns
     */
    public long getRemainingPrimaryCooldown(UUID uuid) {
        DualAbilityData data = getDualAbilityData(uuid);
        return Math.max(0, data.getPrimaryCooldownEnd() - System.currentTimeMillis());
    }

    public long getRemainingSecondaryCooldown(UUID uuid) {
        DualAbilityData data = getDualAbilityData(uuid);
        return Math.max(0, data.getSecondaryCooldownEnd() - System.currentTimeMillis());
    }

    public long getRemainingGlobalLock(UUID uuid) {
        DualAbilityData data = getDualAbilityData(uuid);
        return Math.max(0, data.getGlobalLockEnd() - System.currentTimeMillis());
    }
}

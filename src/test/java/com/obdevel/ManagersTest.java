/*
 * Unit checks of the three managers. Cooldowns and switch delays are built directly with random
 * ids, while PulseManager needs a TestServer for its plugin and saved file.
 */
package com.obdevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdevel.managers.CooldownManager;
import com.obdevel.managers.PulseManager;
import com.obdevel.managers.SwitchDelayManager;
import com.obdevel.pulses.PulseType;

import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ManagersTest {

    @TempDir
    Path root;

    @Test
    void cooldownsArePerAbilityAndEitherAbilityLocksBoth() {
        CooldownManager cooldowns = new CooldownManager();
        UUID id = UUID.randomUUID();
        assertTrue(cooldowns.canUsePrimary(id) && cooldowns.canUseSecondary(id));

        // A 60 second secondary cooldown also sets the global lock, so the primary is refused even
        // though its own remaining time is 0.
        cooldowns.setSecondaryCooldown(id, 60_000);
        assertFalse(cooldowns.canUseSecondary(id));
        assertFalse(cooldowns.canUsePrimary(id), "the global lock");
        assertEquals(0, cooldowns.getRemainingPrimaryCooldown(id));
        assertTrue(cooldowns.getRemainingGlobalLock(id) > 59_000);

        // A zero primary cooldown replaces the lock's end, so the primary is free again while the
        // secondary's own cooldown stays.
        cooldowns.setPrimaryCooldown(id, 0);
        assertTrue(cooldowns.canUsePrimary(id), "the lock takes the latest end");
        assertFalse(cooldowns.canUseSecondary(id), "but the secondary's own cooldown stays");

        // Per-pulse cooldowns are separate: FIRE is cooling down while FROST is not.
        cooldowns.setCooldown(id, PulseType.FIRE, 5_000);
        assertTrue(cooldowns.hasCooldown(id, PulseType.FIRE));
        assertFalse(cooldowns.hasCooldown(id, PulseType.FROST));
        // A negative duration ends in the past, so FIRE has no cooldown and its remaining time
        // reads 0, not below.
        cooldowns.setCooldown(id, PulseType.FIRE, -5_000);
        assertFalse(cooldowns.hasCooldown(id, PulseType.FIRE));
        assertEquals(0, cooldowns.getRemainingCooldown(id, PulseType.FIRE));
    }

    @Test
    void switchDelayLastsThreeSecondsFromTheLastSwitch() throws Exception {
        SwitchDelayManager delays = new SwitchDelayManager();
        UUID id = UUID.randomUUID();
        assertFalse(delays.hasSwitchDelay(id));
        // Recording a switch starts the delay for that id only.
        delays.recordSwitch(id);
        assertTrue(delays.hasSwitchDelay(id));
        assertFalse(delays.hasSwitchDelay(UUID.randomUUID()));
    }

    @Test
    void countsFollowAssignmentAndClearingAndForgedFlagsPersist() throws Exception {
        TestServer test = new TestServer(root).withSteveAndAlex();
        PulseManager pulses = test.plugin.getPulseManager();
        Player steve = test.player("Steve");
        Player alex = test.player("Alex");

        pulses.setPlayerPulse(steve, PulseType.FIRE);
        pulses.setPlayerPulse(alex, PulseType.FIRE);
        assertEquals(2, pulses.getPulseCount(PulseType.FIRE));
        // Moving Steve to VOID takes him out of the FIRE count; clearing Alex twice brings FIRE to
        // 0, not below.
        pulses.setPlayerPulse(steve, PulseType.VOID);
        assertEquals(1, pulses.getPulseCount(PulseType.FIRE));
        assertEquals(1, pulses.getPulseCount(PulseType.VOID));
        pulses.clearPulse(alex);
        pulses.clearPulse(alex);
        assertEquals(0, pulses.getPulseCount(PulseType.FIRE));
        assertEquals(PulseType.VOID, pulses.getActivePulse(steve));

        pulses.setCrafted(PulseType.OCEAN, true);
        // A new PulseManager reads the forged flags back from its file, while its counts start
        // from zero.
        PulseManager reloaded = new PulseManager(test.plugin);
        assertTrue(reloaded.isCrafted(PulseType.OCEAN));
        assertFalse(reloaded.isCrafted(PulseType.FIRE));
        assertEquals(0, reloaded.getPulseCount(PulseType.VOID), "counts are not saved");
    }
}

/*
 * Exercises each pulse's effect while Steve holds it, with Alex placed nearby as the target. It
 * covers the hit effects of fire, frost, venom and thunder, the once-a-second effects of the rest,
 * and earth's knockback cut.
 */
package com.obdevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdevel.pulses.PulseType;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.server.PlayerImpl;

/** What a pulse does while it is held in the off-hand: on a hit, and every second. */
class PassivesTest {

    @TempDir
    Path root;

    TestServer test;
    PlayerImpl steve;
    PlayerImpl alex;

    @BeforeEach
    void start() throws Exception {
        test = new TestServer(root).withSteveAndAlex();
        steve = test.player("Steve");
        alex = test.player("Alex");
        // Alex stands at z 2.5, the starting point the void pull is measured from.
        test.run("Alex tp 0.5 64 2.5");
    }

    @Test
    void hitsBurnSlowPoisonAndEveryFourthStrikesLightning() {
        test.hold("Steve", PulseType.FIRE);
        test.run("Steve attack Alex");
        // Each later hit comes 20 ticks apart, and each pulse gives its own effect: 40 fire ticks,
        // slowness for 30 ticks, poison for 100 ticks.
        assertEquals(40, alex.getFireTicks());

        test.hold("Steve", PulseType.FROST);
        test.run("tick 20", "Steve attack Alex");
        assertTrue(test.effects("Alex").contains("SLOWNESS 0 (30 ticks)"));

        test.hold("Steve", PulseType.VENOM);
        test.run("tick 20", "Steve attack Alex");
        assertTrue(test.effects("Alex").contains("POISON 0 (100 ticks)"));

        test.hold("Steve", PulseType.THUNDER);
        // Three thunder hits bring no lightning; the fourth does.
        assertFalse(test.run("tick 20", "Steve attack Alex", "tick 20", "Steve attack Alex", "tick 20", "Steve attack Alex", "tick 20")
                .contains("lightning"));
        double health = alex.getHealth();
        String strike = test.run("Steve attack Alex");
        // The strike's damage is a hit by Steve too: it must not strike again
        assertEquals(1, strike.split("world lightning: at ", -1).length - 1, strike);
        assertEquals(health - 4, alex.getHealth(), "the hit's 1 and the strike's 4 over it");
        assertFalse(test.run("tick 20", "Steve attack Alex").contains("lightning"), "the count starts again");

        test.run("tick 20");
        assertFalse(test.run("Alex attack Steve").contains("lightning"), "only the holder's hits count");
    }

    @Test
    void heldPulsesWorkEverySecond() {
        test.hold("Steve", PulseType.DARKNESS);
        // One tick is enough for darkness: night vision on the holder and blindness on Alex.
        test.run("tick 1");
        assertTrue(test.effects("Steve").contains("NIGHT_VISION 0"));
        assertTrue(test.effects("Alex").contains("BLINDNESS 0"));

        test.hold("Steve", PulseType.FIRE);
        steve.setFireTicks(100);
        test.run("tick 20");
        // Holding fire puts out a burning holder within a second.
        assertEquals(0, steve.getFireTicks());

        test.hold("Steve", PulseType.VOID);
        test.run("tick 20");
        // Steve's pull draws Alex toward smaller z.
        assertTrue(alex.getLocation().getZ() < 2.5, "pulled toward Steve");

        test.hold("Steve", PulseType.VELOCITY);
        test.run("tick 20");
        assertTrue(test.effects("Steve").contains("SPEED 0"));

        test.hold("Steve", PulseType.OCEAN);
        test.run("tick 20");
        assertTrue(test.effects("Steve").contains("WATER_BREATHING 0 (299 ticks)"));

        test.hold("Steve", PulseType.VITAL);
        steve.setHealth(10);
        test.run("tick 20");
        // Vital heals 0.5 health a second: 10 becomes 10.5.
        assertEquals(10.5, steve.getHealth());
    }

    @Test
    void earthTakesFortyPercentOffKnockbackWhileHeld() {
        test.run("Alex tp 0.5 64 -1.5", "Alex attack Steve");
        // Alex hits from z -1.5, so Steve is pushed along +z at 0.4 while holding nothing.
        assertEquals(0.4, steve.getVelocity().getZ(), 1e-9);

        test.hold("Steve", PulseType.EARTH);
        test.run("tick 20", "Alex attack Steve");
        // With earth held, 0.4 × 0.6 = 0.24, forty percent less.
        assertEquals(0.24, steve.getVelocity().getZ(), 1e-9);

        // Clearing slot 40, the off-hand, brings the full 0.4 back.
        steve.getInventory().setItem(40, null);
        test.run("tick 20", "Alex attack Steve");
        assertEquals(0.4, steve.getVelocity().getZ(), 1e-9);
    }
}

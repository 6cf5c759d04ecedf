/*
 * Each pulse type's two abilities are cast through console lines on the stub server, then checked
 * by what they print and change: sounds and particles in the output, blocks, effects lines,
 * velocities, health and positions. A new server, Steve and Alex are built before every test, and
 * Steve is left sneaking. Each test casts the primary first. The secondary then relies on the
 * off-hand pulse and on where the primary put Alex, so the two helpers must run in that order.
 * Time passes only on tick lines, so timed results are read after one.
 */
package com.obdevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdevel.pulses.PulseType;

import java.nio.file.Path;

import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.server.PlayerImpl;

/**
 * Each pulse's two abilities, cast by sneaking with it in the off-hand: right click the primary, left
 * click the secondary. Steve stands at the spawn looking along +z.
 */
class PulseAbilitiesTest {

    /**
     * JUnit gives each test a new empty directory, and the server is built on it, so files the
     * plug-in writes never carry over between tests.
     */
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
        test.run("Steve sneak");
    }

    /** Steve holds the pulse, Alex stands at z; the primary is cast and its output returned. */
    private String primary(PulseType type, double alexZ) {
        test.hold("Steve", type);
        // Steve stands at 0.5 64 0.5, so Alex at z 3 is 2.5 blocks straight ahead and at z 3.5 is
        // 3 blocks ahead.
        test.run("Alex tp 0.5 64 " + alexZ);
        // run clears what earlier lines printed, so only the click's output is returned.
        return test.run("Steve right");
    }

    /** The cooldowns are reset, then the secondary is cast and its output returned. */
    private String secondary(PulseType type) {
        // The primary just started a cooldown that also locks the secondary, as the last test
        // shows, so it is reset before the left click.
        test.run("pulse cooldown Steve " + type.name() + " reset");
        return test.run("Steve left");
    }

    private static void assertVelocity(double x, double y, double z, PlayerImpl player) {
        Vector velocity = player.getVelocity();
        assertEquals(x, velocity.getX(), 1e-9);
        assertEquals(y, velocity.getY(), 1e-9);
        assertEquals(z, velocity.getZ(), 1e-9);
    }

    private String block(int x, int y, int z) {
        return test.run("block " + x + " " + y + " " + z);
    }

    @Test
    void fire() {
        assertTrue(primary(PulseType.FIRE, 3).contains("Steve sound: ENTITY_BLAZE_SHOOT"));
        assertEquals("block 5 64 0: FIRE", block(5, 64, 0));
        test.run("tick 1");
        assertTrue(alex.getHealth() < 20 && alex.getFireTicks() > 0);
        assertTrue(test.effects("Alex").contains("SLOWNESS"));

        assertTrue(secondary(PulseType.FIRE).contains("Steve sound: ENTITY_GHAST_SHOOT"));
        // Steve faces +z, so the dash is 2.5 forward and 0.3 up with no sideways part.
        assertVelocity(0, 0.3, 2.5, steve);
        test.run("tick 1");
        // 0 64 0 is the block Steve stood in at 0.5 64 0.5.
        assertEquals("block 0 64 0: FIRE", block(0, 64, 0), "the dash's trail");
        test.run("tick 15");
        assertEquals("block 0 64 0: AIR", block(0, 64, 0), "the trail is put out");
        // By now 1 + 1 + 15 + 2420 = 2437 ticks have passed since the primary, and the fire it
        // placed at 5 64 0 must be gone.
        test.run("tick 2420");
        assertEquals("block 5 64 0: AIR", block(5, 64, 0));
    }

    @Test
    void darkness() {
        assertTrue(primary(PulseType.DARKNESS, 3.5).contains("Steve sound: ENTITY_WARDEN_SONIC_BOOM"));
        test.run("tick 12");
        assertEquals("block 10 64 0: OBSIDIAN", block(10, 64, 0));
        assertTrue(test.effects("Alex").contains("BLINDNESS"));
        // A second dome cast while the first stands: the first's obsidian is not taken as the original
        test.run("pulse cooldown Steve darkness reset", "Steve right", "tick 300");
        assertEquals("block 10 64 0: AIR", block(10, 64, 0));

        // Alex is put three blocks ahead again, so the sign of his z velocity shows the pull's
        // direction: Steve is at z 0.5, behind him.
        test.run("Alex tp 0.5 64 3.5");
        assertTrue(secondary(PulseType.DARKNESS).contains("Steve sound: ENTITY_WARDEN_HEARTBEAT"));
        assertTrue(alex.getVelocity().getZ() < 0, "pulled toward Steve");
    }

    @Test
    void ocean() {
        primary(PulseType.OCEAN, 3);
        assertTrue(test.effects("Steve").contains("WATER_BREATHING 0 (1200 ticks), DOLPHINS_GRACE 0 (600 ticks)"));
        test.run("tick 1");
        assertTrue(test.effects("Alex").contains("SLOWNESS 2"));
        assertTrue(test.effects("Alex").contains("MINING_FATIGUE 1"));

        assertTrue(secondary(PulseType.OCEAN).contains("Steve sound: ENTITY_DROWNED_AMBIENT"));
        assertVelocity(0, -2, 0, alex);
        assertTrue(test.effects("Alex").contains("SLOWNESS 3 (100 ticks)"));
    }

    @Test
    void vital() {
        // 6 damage leaves Steve at 14, so after the tick 14 + 1 + 0.5 = 15.5 is expected.
        steve.damage(6);
        primary(PulseType.VITAL, 3);
        assertTrue(test.effects("Steve").contains("REGENERATION 2 (100 ticks), ABSORPTION 1 (600 ticks)"));
        test.run("tick 1");
        // One from the domain and a half from the Vital passive
        assertEquals(15.5, steve.getHealth());
        assertTrue(test.effects("Alex").contains("WEAKNESS"));

        assertTrue(secondary(PulseType.VITAL).contains("Steve sound: BLOCK_BEACON_POWER_SELECT"));
        assertTrue(test.effects("Alex").contains("GLOWING 0 (200 ticks)"));
    }

    @Test
    void velocity() {
        primary(PulseType.VELOCITY, 3.5);
        assertVelocity(0, 0.8, 3, steve);
        assertTrue(test.effects("Steve").contains("SPEED 2 (200 ticks)"));

        secondary(PulseType.VELOCITY);
        assertVelocity(0, 1.2, -1, alex);
    }

    @Test
    void breeze() {
        assertTrue(primary(PulseType.BREEZE, 3.5).contains("Steve sound: ENTITY_BREEZE_SHOOT"));
        test.run("tick 1");
        // Alex began at z 3.5, so a z above 4.5 means he is more than a block farther from Steve
        // after one tick.
        assertTrue(alex.getLocation().getZ() > 4.5, "pushed away from where Steve cast it");

        secondary(PulseType.BREEZE);
        assertVelocity(0, 0.5, 2, steve);
        assertTrue(test.run("tick 10").contains("Steve sound: ENTITY_BREEZE_JUMP"), "the second dash");
    }

    @Test
    void thunder() {
        StringBuilder storms = new StringBuilder();
        // Four storms of 100 ticks each are gathered, so the check does not rest on one storm's
        // strikes.
        for (int cast = 0; cast < 4; cast++) {
            storms.append(primary(PulseType.THUNDER, 3)).append(test.run("tick 100"));
            test.run("pulse cooldown Steve thunder reset");
        }
        // Each of the five strikes of a storm hits Alex one time in two
        assertTrue(storms.toString().contains("world lightning: at "));

        test.run("Alex tp 0.5 64 7");
        // With Alex at 20, the 16.0 below means the strike took exactly 4.
        alex.setHealth(20);
        String strike = secondary(PulseType.THUNDER);
        // Steve moves from z 0.5 to 6.5, and the strike lands on Alex's spot at 7.
        assertEquals("0.50 64.00 6.50", steve.getLocation().toString(), "six blocks forward");
        assertTrue(strike.contains("world lightning: at 0.50 64.00 7.00"), strike);
        assertEquals(16.0, alex.getHealth());
        assertTrue(test.effects("Alex").contains("SLOWNESS 10"));

        // Yaw 0 and pitch 90 look straight down, so getDirection gives about (0, -1, 0), and a
        // six-block move along it would go into the ground.
        test.run("Steve tp 0.5 64 0.5 0 90");
        secondary(PulseType.THUNDER);
        assertEquals("0.50 64.00 0.50", steve.getLocation().toString(), "looking down, not into the ground");
    }

    @Test
    void earth() {
        assertTrue(primary(PulseType.EARTH, 3.5).contains("Steve sound: ENTITY_RAVAGER_ROAR"));
        assertEquals("block 5 64 0: STONE", block(5, 64, 0));
        assertEquals("block 5 66 0: STONE", block(5, 66, 0));
        assertTrue(test.effects("Steve").contains("RESISTANCE 2 (120 ticks)"));
        // A second wall raised while the first stands, half in the ground: each puts back its own blocks
        test.run("Steve tp 20.5 63 0.5", "pulse cooldown Steve earth reset", "Steve right", "Steve tp 0.5 64 0.5");
        assertEquals("block 25 63 0: STONE", block(25, 63, 0));
        // After 120 ticks both walls are gone, and each block gets back its own earlier material:
        // air at 5 64 0, grass at 25 63 0.
        test.run("tick 120");
        assertEquals("block 5 64 0: AIR", block(5, 64, 0));
        assertEquals("block 25 63 0: GRASS_BLOCK", block(25, 63, 0));

        assertTrue(secondary(PulseType.EARTH).contains("world particle: BLOCK x10 at 0.50 64.00 8.50"));
        assertEquals(15.0, alex.getHealth());
        assertVelocity(0, 1.5, 0, alex);
    }

    @Test
    void frost() {
        primary(PulseType.FROST, 3);
        // 0 63 0 is the ground block under Steve at 0.5 64 0.5.
        assertEquals("block 0 63 0: PACKED_ICE", block(0, 63, 0));
        // A second domain cast elsewhere while the first stands
        test.run("Steve tp 20.5 64 0.5", "pulse cooldown Steve frost reset", "Steve right", "Steve tp 0.5 64 0.5");
        test.run("tick 1");
        assertTrue(test.effects("Alex").contains("SLOWNESS 1"));
        assertTrue(alex.getFreezeTicks() > 90);
        test.run("tick 200");
        assertEquals("block 0 63 0: GRASS_BLOCK", block(0, 63, 0));
        assertEquals("block 20 63 0: GRASS_BLOCK", block(20, 63, 0));

        assertTrue(secondary(PulseType.FROST).contains("Steve sound: BLOCK_GLASS_BREAK"));
        assertEquals(300, alex.getFreezeTicks());
        test.run("Alex tp 0.5 64 3", "tick 1");
        // The push of 1 along x is zeroed on the next tick, so the frozen Alex cannot move.
        alex.setVelocity(new Vector(1, 0, 0));
        test.run("tick 1");
        assertVelocity(0, 0, 0, alex);
    }

    @Test
    void venom() {
        primary(PulseType.VENOM, 3);
        test.run("tick 1");
        assertTrue(test.effects("Alex").contains("POISON 1 (59 ticks), HUNGER 1 (59 ticks)"));

        assertTrue(secondary(PulseType.VENOM).contains("Steve sound: ENTITY_SPIDER_AMBIENT"));
        assertTrue(test.effects("Alex").contains("POISON 2 (200 ticks)"));
    }

    @Test
    void voidPulse() {
        assertTrue(primary(PulseType.VOID, 5).contains("Steve sound: ENTITY_ENDERMAN_SCREAM"));
        test.run("tick 1");
        // Alex began at z 5, so a smaller z after one tick means he moved back toward where Steve
        // cast it.
        assertTrue(alex.getLocation().getZ() < 5, "pulled to where Steve cast it");
        assertTrue(test.effects("Alex").contains("SLOWNESS 2"));

        secondary(PulseType.VOID);
        assertTrue(test.effects("Alex").contains("WEAKNESS 1 (200 ticks), WITHER 0 (100 ticks)"));
    }

    @Test
    void phantom() {
        primary(PulseType.PHANTOM, 5.5);
        assertTrue(test.effects("Steve").contains("INVISIBILITY 0 (60 ticks), SPEED 1 (60 ticks), NIGHT_VISION 0 (60 ticks)"));

        test.run("Alex tp 0.5 64 5.5 0 60");
        assertTrue(secondary(PulseType.PHANTOM).contains("Steve sound: ENTITY_ENDERMAN_TELEPORT"));
        // At pitch 60 the direction is about (0, -0.87, 0.5), so three blocks back along it would
        // be z 4.0 at y 66.6. Steve lands at 5.5 - 3 = 2.5 and y 64, so behind is measured along
        // the ground.
        assertEquals("0.50 64.00 2.50", steve.getLocation().toString(), "three blocks behind Alex, who looks down");
    }

    @Test
    void cooldownsLockBothAbilitiesAndCountDownOnTheActionBar() {
        primary(PulseType.VENOM, 30);
        // The bar reads 30s one tick after the cast and 29s twenty ticks later, one second per 20
        // ticks.
        assertTrue(test.run("tick 1").contains("Steve action bar: Primary Ability Cooldown: 30s"));
        assertTrue(test.run("tick 20").contains("Steve action bar: Primary Ability Cooldown: 29s"));
        assertTrue(test.run("Steve right").contains("Steve action bar: Primary Ability Cooldown: 3"));
        // Only the primary was cast, yet the left click shows a 1s secondary cooldown, so one cast
        // locks both.
        assertTrue(test.run("Steve left").contains("Steve action bar: Secondary Ability Cooldown: 1s"));

        test.run("Steve unsneak");
        // run returns an empty string when nothing was printed, so the unsneaked click casts
        // nothing and sends no message.
        assertEquals("", test.run("Steve right"), "no cast without sneaking");
    }
}

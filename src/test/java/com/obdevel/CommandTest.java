/*
 * Drives the /pulse command end to end through a TestServer. Each test gets a new server in its
 * own temporary directory with Steve and Alex online, runs scripted lines through test.run and
 * checks the text that run returns. A line starting with a player name and cmd runs as that
 * player, a bare pulse line runs from the console, and tick lines advance the server clock. The
 * tests cover subcommand results, permission refusals, usage messages, pulse name matching,
 * cooldown reset and tab completion.
 */
package com.obdevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdevel.pulses.PulseType;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {

    @TempDir
    Path root;

    TestServer test;

    /**
     * A fresh server per test, so a started SMP, given pulses or an edited config never carry over
     * from one test into another.
     */
    @BeforeEach
    void start() throws Exception {
        test = new TestServer(root).withSteveAndAlex();
    }

    @Test
    void subcommandsDoTheirWork() {
        assertTrue(test.run("Steve cmd pulse").contains("Steve message: /pulse stats - Show server pulse statistics"));
        // An unknown subcommand falls back to the command list rather than an error.
        assertTrue(test.run("Steve cmd pulse nonsense").contains("Steve message: ⚡ ObdeVel Commands:"));
        assertTrue(test.run("pulse give all Steve").contains("Gave Steve all pulses"));
        assertNotNull(test.player("Steve").getInventory().getItem(11));
        assertTrue(test.run("pulse give random Alex").contains("Alex message: You received ⚡"));
        assertTrue(test.run("pulse info venompulse").contains("Primary: Toxic Domain"));
        assertTrue(test.run("pulse stats").contains("⚡ Fire Pulse - 0 players"));
        assertTrue(test.run("pulse active Steve").contains("Steve has no active pulse"));
        assertTrue(test.run("pulse clear Steve").contains("Cleared Steve's pulse"));
        assertTrue(test.run("pulse removerestrictions").contains("broadcast: Diamond and Netherite armor can now be crafted!"));
        // From the console the border command is refused; from Steve it sets the border centre and
        // stores 500 as border.target-size in the config.
        assertTrue(test.run("pulse border set 500").contains("Only players can set border position."));
        assertTrue(test.run("Steve cmd pulse border set 500").contains("world border: center 0.5 0.5"));
        assertEquals(500.0, test.plugin.getConfig().getDouble("border.target-size"));

        // Start plays a countdown over the next 61 ticks and shrinks the border to the stored 500
        // over 3600 seconds, one hour.
        String started = test.run("Steve cmd pulse start", "tick 61");
        assertTrue(started.contains("Alex title: ⚡ ObdeVel SMP | Starting in 1"));
        assertTrue(started.contains("world border: size 500.0 over 3600s"));
        // Sixty more ticks bring the title that tells players armor is still restricted.
        assertTrue(test.run("tick 60").contains("Steve title: Diamond and Netherite armor can't be crafted yet | "));
        assertTrue(test.run("Steve cmd pulse start").contains("SMP has already started!"));
        // 18000 ticks is fifteen minutes at twenty ticks a second; by then PvP has been switched
        // on and the state manager reports it.
        assertTrue(test.run("tick 18000").contains("broadcast: PvP is now enabled!"));
        assertTrue(test.plugin.getSmpStateManager().isPvpEnabled());
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        // The off-hand refusal text comes from config.yml: editing the file alone changes nothing
        // until pulse reload reads it again.
        test.run("Steve craft BREAD");
        assertTrue(test.run("Steve swap").contains("Only pulse items can go in your off-hand!"));
        Path config = root.resolve("plugins/ObdeVel/config.yml");
        Files.writeString(config, Files.readString(config).replace("Only pulse items", "Pulses only"));
        assertTrue(test.run("Steve swap").contains("Only pulse items can go in your off-hand!"));
        assertTrue(test.run("Steve cmd pulse reload").contains("Configuration reloaded!"));
        assertTrue(test.run("Steve swap").contains("Pulses only can go in your off-hand!"));
    }

    @Test
    void guardedSubcommandsRefuseWithoutPermissionAndTheRestTellTheirUsage() {
        // Each guarded subcommand gives Alex the same refusal; sub is passed as the assertion
        // message, so a failure names the subcommand.
        for (String sub : new String[] {"start", "border set 5", "removerestrictions", "give fire Alex", "spin @a",
                "cooldown Alex fire reset", "reload", "clear Alex"}) {
            assertEquals("Alex message: You don't have permission to use this command.", test.run("Alex cmd pulse " + sub), sub);
        }
        assertTrue(test.run("Alex cmd pulse list").contains("⚡ Fire Pulse (Cooldown: 60s)"));
        // The remaining subcommands answer a missing or malformed argument with their usage line,
        // and answer an unknown player or pulse by name.
        assertTrue(test.run("pulse give fire").contains("Usage: /pulse give <random|all|pulsename> <player>"));
        assertTrue(test.run("pulse give fire Bob").contains("Player not found!"));
        assertTrue(test.run("pulse border 5").contains("Usage: /pulse border set <size>"));
        assertTrue(test.run("Steve cmd pulse border set big").contains("Invalid size value!"));
        assertTrue(test.run("pulse spin everyone").contains("Usage: /pulse spin @a"));
        assertTrue(test.run("pulse info").contains("Usage: /pulse info <pulsename>"));
        assertTrue(test.run("pulse cooldown Alex fire").contains("Usage: /pulse cooldown <player> <pulsename> reset"));
        assertTrue(test.run("pulse cooldown Alex storm reset").contains("Unknown pulse: storm"));
        assertTrue(test.run("pulse clear").contains("Usage: /pulse clear <player>"));
        assertTrue(test.run("pulse active Bob").contains("Player not found!"));
        assertTrue(test.run("Alex cmd pulse recipes").contains("Alex inventory opened: ⚡ Pulse Recipes"));
    }

    @Test
    void pulseNamesMatchByEnumNameWithOrWithoutPulseOrByDisplayName() {
        assertTrue(test.run("pulse info FirePulse").contains("console message: ⚡ Fire Pulse"));
        assertTrue(test.run("pulse give Thunder Alex").contains("Alex message: You received ⚡ Thunder Pulse"));
        // The bare word pulse, like a name that matches no pulse, is reported as unknown.
        assertTrue(test.run("pulse info pulse").contains("Unknown pulse: pulse"));
        assertTrue(test.run("pulse give stone Alex").contains("Unknown pulse: stone"));
    }

    @Test
    void cooldownResetLetsThePlayerCastAgainAtOnce() {
        test.hold("Steve", PulseType.VELOCITY);
        // Sneak then right-click casts the primary ability, which starts both its own cooldown and
        // the global lock.
        test.run("Steve sneak", "Steve right");
        assertTrue(test.run("Steve right").contains("Primary Ability Cooldown"));
        assertTrue(test.run("Steve left").contains("Secondary Ability Cooldown"), "the global lock holds the other ability");

        // Reset clears the cooldown and the lock, so the primary casts at once; a second reset
        // frees the secondary the same way.
        assertTrue(test.run("pulse cooldown Steve velocity reset").contains("Reset cooldown for Steve's ⚡ Velocity Pulse"));
        String cast = test.run("Steve right");
        assertTrue(cast.contains("Steve sound: ENTITY_FIREWORK_ROCKET_LAUNCH"), cast);
        test.run("pulse cooldown Steve velocity reset");
        assertTrue(test.run("Steve left").contains("Steve sound: ENTITY_BREEZE_JUMP"));
    }

    @Test
    void tabCompletionOffersWhatEachArgumentReads() {
        // A partial first word lists the matching subcommands; a trailing space lists every choice
        // for the next argument, such as players, pulse names, reset, @a or set.
        assertEquals("Steve tab: [give]", test.run("Steve tab pulse gi"));
        assertEquals("Steve tab: [cooldown, clear]", test.run("Steve tab pulse c"));
        assertEquals("Steve tab: [active]", test.run("Steve tab pulse a"));
        assertEquals("Steve tab: [start, spin, stats]", test.run("Steve tab pulse s"));
        assertEquals("Steve tab: [Steve, Alex]", test.run("Steve tab pulse cooldown "));
        assertTrue(test.run("Steve tab pulse cooldown Steve ").contains("fire, darkness, ocean"));
        assertEquals("Steve tab: [reset]", test.run("Steve tab pulse cooldown Steve fire r"));
        assertEquals("Steve tab: [Steve, Alex]", test.run("Steve tab pulse give fire "));
        assertEquals("Steve tab: [vital, velocity, venom, void]", test.run("Steve tab pulse give v"));
        assertEquals("Steve tab: [Steve, Alex]", test.run("Steve tab pulse active "));
        assertEquals("Steve tab: [@a]", test.run("Steve tab pulse spin "));
        assertEquals("Steve tab: [set]", test.run("Steve tab pulse border "));
        // info takes a pulse name, so player names are not offered there.
        assertFalse(test.run("Steve tab pulse info ").contains("Steve,"));
    }
}

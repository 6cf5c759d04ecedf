/*
 * Checks the off-hand rule: only pulse items may enter slot 40, whether by the swap key, by a
 * click or by a number key. Putting a pulse there starts the switch delay.
 */
package com.obdevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdevel.pulses.PulseType;

import java.nio.file.Path;

import org.bukkit.Material;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.server.PlayerImpl;

class OffhandTest {

    @TempDir
    Path root;

    TestServer test;
    PlayerImpl steve;

    @BeforeEach
    void start() throws Exception {
        test = new TestServer(root).withSteveAndAlex();
        steve = test.player("Steve");
    }

    private PulseType offHand() {
        return test.plugin.getRecipeManager().getItemFactory().getPulseType(steve.getInventory().getItemInOffHand());
    }

    @Test
    void onlyPulsesGoInTheOffHandAndAPulseStartsTheSwitchDelay() {
        // The crafted bread sits in slot 0 and stays there when the swap is refused.
        test.run("Steve craft BREAD");
        assertTrue(test.run("Steve swap").contains("Steve message: Only pulse items can go in your off-hand!"));
        assertEquals(Material.BREAD, steve.getInventory().getItem(0).getType());

        // The three clicks move the given pulse into slot 0 and the bread to slot 1 before the
        // swap.
        test.run("Steve cmd pulse give fire Steve", "Steve click 1", "Steve click 0", "Steve click 1");
        test.run("Steve swap");
        assertEquals(PulseType.FIRE, offHand());
        assertTrue(test.run("Steve sneak", "Steve right").contains("Steve message: You just switched pulses, wait 3 seconds!"));

        // Swapping back prints nothing, and the pulse returns to slot 0.
        assertEquals("", test.run("Steve swap"), "an empty hand may take the pulse's place");
        assertTrue(test.plugin.getRecipeManager().getItemFactory().isPulseItem(steve.getInventory().getItem(0)));
    }

    @Test
    void clickingIntoTheOffHandSlotTakesPulsesOnly() {
        test.run("Steve craft BREAD", "Steve cmd pulse give ocean Steve");
        // Carrying bread onto slot 40 is refused; the later click on 0 puts it back.
        assertTrue(test.run("Steve click 0", "Steve click 40").contains("Only pulse items can go in your off-hand!"));
        assertNull(steve.getInventory().getItem(40));
        test.run("Steve click 0");

        test.run("Steve click 1", "Steve click 40");
        assertEquals(PulseType.OCEAN, offHand());
        assertTrue(test.plugin.getSwitchDelayManager().hasSwitchDelay(steve.getUniqueId()));

        // A number-key swap of slot 40 with hotbar slot 0, which holds bread, is refused the same
        // way.
        assertTrue(test.run("Steve click 40 0").contains("Only pulse items can go in your off-hand!"), "the number key's bread");
        assertEquals(PulseType.OCEAN, offHand());

        test.run("Steve click 0", "Steve cmd pulse recipes");
        // With the recipe browser open, the click on 40 is only cancelled and the pulse stays.
        assertEquals("Steve click cancelled", test.run("Steve click 40"), "with a GUI open the slot is the GUI's");
        assertEquals(PulseType.OCEAN, offHand());
    }
}

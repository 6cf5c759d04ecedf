/*
 * Checks the two craft listeners through a TestServer: each pulse recipe can be forged once, the
 * forged flag survives a restart, and the armor restriction follows removerestrictions and start.
 */
package com.obdevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdevel.pulses.PulseType;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CraftingTest {

    @TempDir
    Path root;

    @Test
    void aPulseIsForgedOnceForGoodAndBecomesTheCraftersPulse() throws Exception {
        TestServer test = new TestServer(root).withSteveAndAlex();
        assertTrue(test.run("Steve craft pulse_fire").contains("Steve message: You forged ⚡ Fire Pulse"));
        assertEquals(PulseType.FIRE, test.plugin.getRecipeManager().getItemFactory()
                .getPulseType(test.player("Steve").getInventory().getItem(0)));
        assertTrue(test.run("pulse active Steve").contains("Steve's active pulse: ⚡ Fire Pulse"));
        assertTrue(test.run("pulse stats").contains("⚡ Fire Pulse - 1 players"));
        test.run("Steve cmd pulse recipes");
        // The recipe browser shows Fire, in slot 10, as forged.
        assertTrue(test.player("Steve").getOpenInventory().getTopInventory().getItem(10).toString().contains("/ Forged /"));

        // A second craft of the same pulse is cancelled: Alex gets no item and no active pulse.
        String refused = test.run("Alex craft pulse_fire");
        assertTrue(refused.contains("Alex message: Fire Pulse has already been forged!"), refused);
        assertTrue(test.run("Alex show").contains("Alex inventory: empty"));
        assertTrue(test.run("pulse active Alex").contains("Alex has no active pulse"));

        // The Pulse Core carries no pulse tag, so it crafts normally, and another pulse is still
        // free to forge.
        assertTrue(test.run("Alex craft pulse_core").contains("Alex crafted: NETHER_STAR"));
        assertTrue(test.run("Alex craft pulse_void").contains("You forged ⚡ Void Pulse"));

        // Disabling the plugin and building a new server on the same root reloads the saved flags,
        // so Fire stays refused and Void stays forged.
        test.server.disablePlugins();
        TestServer restarted = new TestServer(root).withSteveAndAlex();
        assertTrue(restarted.run("Alex craft pulse_fire").contains("has already been forged!"));
        assertTrue(restarted.plugin.getPulseManager().isCrafted(PulseType.VOID));
    }

    @Test
    void diamondAndNetheriteArmorWaitForRemoveRestrictions() throws Exception {
        TestServer test = new TestServer(root).withSteveAndAlex();
        // All eight pieces listed in ArmorRestrictionListener are refused before
        // removerestrictions, while iron armor crafts and lands in slot 0.
        for (String armor : new String[] {"DIAMOND_HELMET", "DIAMOND_CHESTPLATE", "DIAMOND_LEGGINGS", "DIAMOND_BOOTS",
                "NETHERITE_HELMET", "NETHERITE_CHESTPLATE", "NETHERITE_LEGGINGS", "NETHERITE_BOOTS"}) {
            assertTrue(test.run("Steve craft " + armor).contains("Steve craft cancelled: " + armor), armor);
        }
        assertTrue(test.run("Steve craft IRON_CHESTPLATE").contains("Steve crafted: IRON_CHESTPLATE"));
        assertTrue(test.run("Steve show").contains("Steve inventory: 0: IRON_CHESTPLATE"));

        test.run("pulse removerestrictions");
        assertTrue(test.run("Steve craft NETHERITE_BOOTS").contains("Steve crafted: NETHERITE_BOOTS"));
        // Starting the SMP turns the armor restriction back on.
        test.run("pulse start");
        assertTrue(test.run("Steve craft DIAMOND_CHESTPLATE").contains("Steve message: Diamond and Netherite armor can't be crafted yet!"));
    }
}

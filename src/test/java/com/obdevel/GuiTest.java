/*
 * Drives the recipe browser and the pulse spin GUI through clicks and ticks, checking the top
 * inventory of each player's open view. The browser opens a recipe per pulse and goes back again.
 * The spin opens for every player, refuses every click, turns a strip of pulses and ends by giving
 * each player a pulse and closing.
 */
package com.obdevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuiTest {

    @TempDir
    Path root;

    TestServer test;

    @BeforeEach
    void start() throws Exception {
        test = new TestServer(root).withSteveAndAlex();
    }

    private Inventory view(String name) {
        return test.player(name).getOpenInventory().getTopInventory();
    }

    /** The item in Steve's view at the slot, without the marks around the centre one. */
    private String pulseShownAt(int slot) {
        return view("Steve").getItem(slot).toString().replace(">>> ", "").replace(" <<<", "");
    }

    @Test
    void recipeBrowserOpensARecipeAndGoesBack() {
        assertTrue(test.run("Steve cmd pulse recipes").startsWith("Steve inventory opened: ⚡ Pulse Recipes"));
        // Twelve pulses fill slots 10 to 16 and 19 to 23, with 17 left empty between the rows.
        for (int slot : new int[] {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23}) {
            assertTrue(view("Steve").getItem(slot).toString().contains("/ Available /"), "slot " + slot);
        }
        assertNull(view("Steve").getItem(17));

        // Slot 10 is Fire: its recipe shows six blaze rods around a Pulse Core, with the Back
        // arrow in 22.
        String recipe = test.run("Steve click 10");
        assertTrue(recipe.contains("Steve inventory opened: Fire Pulse Recipe | 10: BLAZE_ROD, 11: BLAZE_ROD, 12: BLAZE_ROD, "
                + "13: NETHER_STAR \"Pulse Core\", 14: BLAZE_ROD, 15: BLAZE_ROD, 16: BLAZE_ROD, 22: ARROW \"Back\""), recipe);
        // Clicks in a GUI are cancelled, display items included.
        assertTrue(test.run("Steve click 13").contains("Steve click cancelled"), "display items can't be taken");
        assertTrue(test.run("Steve click 22").contains("Steve inventory opened: ⚡ Pulse Recipes"));
        // Opening another recipe and pressing Back leaves the browser open.
        test.run("Steve click 23", "Steve click 22");
        assertTrue(test.run("Steve show").contains("Steve view: ⚡ Pulse Recipes"));
        assertTrue(test.run("Steve click 12").contains("Ocean Pulse Recipe | 10: HEART_OF_THE_SEA"));

        // The console has no inventory to open.
        assertTrue(test.run("pulse recipes").contains("console message: Only players can use this command."));
    }

    @Test
    void spinTurnsGivesEachPlayerAPulseAndCloses() {
        assertTrue(test.run("Steve cmd pulse spin @a").contains("Alex inventory opened: ⚡ Pulse Spin"));
        String first = view("Steve").getItem(13).toString();
        // Clicks on the spin's centre and on an empty slot are cancelled too.
        assertTrue(test.run("Steve click 13", "Steve click 5").contains("Steve click cancelled"));
        assertNull(test.player("Steve").getInventory().getItem(0), "nothing was taken");

        test.run("tick 40");
        assertNotEquals(first, view("Steve").getItem(13).toString(), "the strip turns");

        // After 1000 ticks the spin has ended for both players: each gets a title, the GUI closes
        // and Alex holds a pulse in slot 0.
        String end = test.run("tick 1000");
        assertTrue(end.contains("Steve title: You received | ⚡"));
        assertTrue(end.contains("Alex inventory closed: ⚡ Pulse Spin"));
        ItemStack won = test.player("Alex").getInventory().getItem(0);
        assertNotNull(test.plugin.getRecipeManager().getItemFactory().getPulseType(won));
        assertTrue(test.run("Alex show").contains("Alex view: none"));
    }

    @Test
    void spinStripWrapsAroundTheShuffledPulses() {
        test.run("Steve cmd pulse spin @a");
        // Fourteen steps pass the end of the twelve shuffled pulses, so the strip must wrap around
        // and still show seven different ones.
        for (int step = 0; step < 14; step++) {
            List<String> strip = IntStream.rangeClosed(10, 16).mapToObj(this::pulseShownAt).toList();
            Set<String> distinct = new HashSet<>(strip);
            assertEquals(7, distinct.size(), "seven different pulses at step " + step + ": " + strip);
            test.run("tick 2");
            // strip index 4 is slot 14; after two ticks that pulse sits in the centre slot 13.
            assertEquals(strip.get(4), pulseShownAt(13), "the strip moves one slot a step");
        }
    }
}

/*
 * Checks what a death does to pulse items depending on pulse.drop-on-death: when it is off only
 * other items drop, and when it is on the held pulse drops as well.
 */
package com.obdevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdevel.pulses.PulseType;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathTest {

    @TempDir
    Path root;

    @Test
    void withoutDropOnDeathPulsesStayAndOtherItemsDrop() throws Exception {
        TestServer test = new TestServer(root).withSteveAndAlex();
        // Set in memory only; the death below already sees it.
        test.plugin.getConfig().set("pulse.drop-on-death", false);
        test.hold("Steve", PulseType.FROST);
        test.run("Steve cmd pulse give void Steve", "Steve craft BREAD");

        String death = test.run("Steve die");
        assertTrue(death.contains("world drop: BREAD"), death);
        // Pulse items are EMERALDs, so no emerald drop means no pulse dropped.
        assertTrue(!death.contains("world drop: EMERALD"), death);
        String after = test.run("Steve show");
        assertTrue(after.contains("\"⚡ Frost Pulse\"") && after.contains("\"⚡ Void Pulse\""), after);
        assertTrue(!after.contains("BREAD"), after);
    }

    @Test
    void withDropOnDeathPulsesDropToo() throws Exception {
        TestServer test = new TestServer(root).withSteveAndAlex();
        test.hold("Steve", PulseType.FROST);
        assertTrue(test.run("Steve die").contains("world drop: EMERALD \"⚡ Frost Pulse\""));
        // Slot 40 is the off-hand. It is empty after the death, and health 20 shows the player
        // respawned.
        assertNull(test.player("Steve").getInventory().getItem(40));
        assertEquals(20.0, test.player("Steve").getHealth());
    }
}

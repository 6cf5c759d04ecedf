/*
 * Starting the server writes config.yml and pulses.yml under plugins/ObdeVel, registers 13 recipes
 * and 10 event handlers, and makes both pulse commands answer. Disabling writes pulses.yml back
 * and removes every recipe.
 */
package com.obdevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerStartTest {

    @TempDir
    Path root;

    @Test
    void startEnablesThePluginAndStopSavesAndRemovesRecipes() throws Exception {
        TestServer test = new TestServer(root);
        Path data = root.resolve("plugins/ObdeVel");

        assertTrue(Files.exists(data.resolve("config.yml")));
        assertTrue(Files.exists(data.resolve("pulses.yml")));
        assertEquals(13, test.server.getRecipes().size());
        // Ten handlers in the seven listeners
        assertEquals(10, test.server.getHandlerCount());
        assertTrue(test.run("pulse list").contains("console message: ⚡ Available Pulses:"));
        assertTrue(test.run("pulse start").contains("Starting ObdeVel..."), "the /pulse alias reaches the command");

        // The file is deleted first, so finding it afterwards proves disabling wrote it.
        Files.delete(data.resolve("pulses.yml"));
        test.server.disablePlugins();
        assertTrue(Files.readString(data.resolve("pulses.yml")).contains("FIRE: false"));
        assertEquals(0, test.server.getRecipes().size());
    }
}

package com.obdevel;

import com.obdevel.pulses.PulseType;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import stubs.server.PlayerImpl;
import stubs.server.StandInServer;

/**
 * Enables the real plug-in on the stand-in server from the test classpath's plugin.yml, as the server
 * does, and drives it with the console's lines.
 */
final class TestServer {

    final List<String> out = new ArrayList<>();
    final StandInServer server;
    final ObdeVel plugin;

    TestServer(Path root) throws Exception {
        server = new StandInServer(root.toFile(), out::add);
        plugin = (ObdeVel) server.enablePlugin(TestServer.class.getClassLoader());
    }

    /** Runs console lines and returns what they printed, one line each. */
    String run(String... lines) {
        out.clear();
        for (String line : lines) {
            server.line(line);
        }
        return String.join("\n", out);
    }

    /** Steve, an operator, at the spawn (0.5 64 0.5, looking along +z), and Alex, who is not. */
    TestServer withSteveAndAlex() {
        run("join Steve", "op Steve", "join Alex");
        return this;
    }

    PlayerImpl player(String name) {
        return (PlayerImpl) server.getPlayer(name);
    }

    /** Gives a pulse with /pulse give and moves it straight to the off-hand, long past any switch delay. */
    void hold(String name, PulseType type) {
        run("pulse give " + type.name().toLowerCase() + " " + name);
        PlayerImpl player = player(name);
        player.getInventory().setItem(40, player.getInventory().getItem(0));
        player.getInventory().setItem(0, null);
    }

    /** The player's line of active effects, as show prints it. */
    String effects(String name) {
        return run(name + " show").lines().filter(line -> line.startsWith(name + " effects:")).findFirst().orElseThrow();
    }
}

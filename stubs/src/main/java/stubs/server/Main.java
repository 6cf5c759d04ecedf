// Stand-in for the Bukkit/Paper server API (stubs/): the server side of it, on an in-memory world.
package stubs.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The start: loads every jar in ./plugins, ticks 20 times a second on its own, and reads console lines from
 * standard input until its end or stop.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File("."), out::println);
        server.loadPlugins();
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(() -> {
            synchronized (server) {
                server.tick();
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            synchronized (server) {
                try {
                    server.line(line);
                } catch (RuntimeException e) {
                    out.println("error: " + e);
                }
            }
        }
        ticker.shutdownNow();
        synchronized (server) {
            server.disablePlugins();
        }
        System.exit(0);
    }
}

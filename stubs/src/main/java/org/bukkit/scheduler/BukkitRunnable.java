// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import stubs.server.StandInServer;

/** Run by the stand-in server's tick loop: a delay of 0 means the next tick. */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        return schedule(delay, -1);
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return schedule(delay, Math.max(1, period));
    }

    public synchronized void cancel() {
        if (task == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
        task.cancel();
    }

    private BukkitTask schedule(long delay, long period) {
        if (task != null) {
            throw new IllegalStateException("Already scheduled as " + task);
        }
        task = StandInServer.get().schedule(this, delay, period);
        return task;
    }
}

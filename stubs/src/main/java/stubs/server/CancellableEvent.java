// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package stubs.server;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** The cancel flag that the stand-in's cancellable events share. */
public abstract class CancellableEvent extends Event implements Cancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}

// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import stubs.server.CancellableEvent;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends CancellableEvent {
    private final Player player;
    private final Action action;

    public PlayerInteractEvent(Player who, Action action) {
        this.player = who;
        this.action = action;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }
}

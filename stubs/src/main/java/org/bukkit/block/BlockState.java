// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/** A snapshot of a block, taken by Block.getState. */
public interface BlockState {
    /** The block's own location: whole coordinates, no yaw or pitch. */
    Location getLocation();

    Material getType();

    /** Puts the snapshot back at its location; with force, whatever the block has become. */
    boolean update(boolean force);
}

// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit.entity;

/** Present because XSeries's potion support names it. */
public interface ThrownPotion extends Entity {
}

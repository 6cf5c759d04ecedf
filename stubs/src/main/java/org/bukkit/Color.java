// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit;

/** Present because XSeries's potion support names it; nothing here paints. */
public final class Color {
}

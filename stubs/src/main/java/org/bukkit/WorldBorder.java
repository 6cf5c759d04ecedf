// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit;

public interface WorldBorder {
    void setSize(double newSize, long seconds);

    void setCenter(double x, double z);
}

// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Sound;

public interface Player extends HumanEntity {
    boolean isOnline();

    boolean isSneaking();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    /** Paper's, from Adventure's Audience. */
    void sendActionBar(Component message);

    /** The one overload: XSeries finds it by reflection. */
    void playSound(Location location, Sound sound, float volume, float pitch);
}

package com.obdevel.utils;

import org.bukkit.ChatColor;

public class ColorUtil {
    /**
     * Translates color codes in a string (using our & color code convention)
     */
    public static String color(String message) {
        // Each '&' followed by a valid colour or format code becomes a section-sign code. Other
        // '&' characters stay as they are.
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}

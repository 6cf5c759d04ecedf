/*
 * Builds emerald items that stand for a pulse type and reads the type back from such items.
 * Creation sets a coloured name, four lore lines, custom model data and a "pulse_type" string tag
 * in the item's persistent data container. Lookup reads that tag with the same plugin-namespaced
 * key and maps it to the enum. isPulseItem is just a non-null check on that lookup.
 */
package com.obdevel.items;

import com.obdevel.libs.com.cryptomorin.xseries.XMaterial;
import com.obdevel.pulses.Pulse;
import com.obdevel.pulses.PulseType;
import com.obdevel.utils.ColorUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class PulseItemFactory {

    private final Plugin plugin;

    public PulseItemFactory(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Create a Pulse item for the given type
     */
    public ItemStack createPulseItem(PulseType type, Pulse pulse) {
        // The result is null when the emerald material cannot be resolved on this server, so
        // callers must handle a null item.
        ItemStack item = XMaterial.matchXMaterial("EMERALD").map(XMaterial::parseItem).orElse(null);
        if (item == null) return null;

        ItemMeta meta = item.getItemMeta();
        // Without meta the plain emerald is returned untagged, so getPulseType would later return
        // null for it.
        if (meta == null) return item;

        // Set display name
        meta.setDisplayName(ColorUtil.color(type.getDisplayName()));

        // Set lore
        List<String> lore = Arrays.asList(
                ColorUtil.color("&7Primary: &f" + pulse.getPrimaryName()),
                ColorUtil.color("&7Secondary: &f" + pulse.getSecondaryName()),
                ColorUtil.color("&7Passive: &f" + pulse.getDescription()),
                ColorUtil.color("&7Cooldown: &e" + type.getCooldownSeconds() + "s")
        );
        meta.setLore(lore);

        // Set custom model data
        meta.setCustomModelData(type.getCustomModelData());

        // Add PDC tag to identify pulse type
        NamespacedKey key = new NamespacedKey(plugin, "pulse_type");
        // Stores the enum constant name, for example "FIRE", which valueOf in getPulseType turns
        // back into the type.
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, type.name());

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Get PulseType from ItemStack
     */
    public PulseType getPulseType(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return null;

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;

        NamespacedKey key = new NamespacedKey(plugin, "pulse_type");
        String typeName = meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);

        // Items without the tag, such as ordinary emeralds, stop here.
        if (typeName == null) return null;

        try {
            // A stored name that matches no PulseType constant throws IllegalArgumentException,
            // which is mapped to null below.
            return PulseType.valueOf(typeName);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Check if item is a Pulse item
     */
    public boolean isPulseItem(ItemStack item) {
        return getPulseType(item) != null;
    }
}

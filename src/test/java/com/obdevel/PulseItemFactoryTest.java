/*
 * A pulse item is recognised only by its pulse_type tag under the plug-in's own namespace holding
 * a known PulseType name. A freshly made Phantom item gives back its type, model data and name. An
 * unknown type name yields null, and the same key under another namespace, an untagged item or
 * null is not a pulse item.
 */
package com.obdevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdevel.items.PulseItemFactory;
import com.obdevel.pulses.PulseType;
import com.obdevel.pulses.impl.PhantomPulse;

import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PulseItemFactoryTest {

    @TempDir
    Path root;

    @Test
    void theTagNamesThePulseAndAStaleOrForeignTagIsNoPulse() throws Exception {
        TestServer test = new TestServer(root);
        PulseItemFactory factory = test.plugin.getRecipeManager().getItemFactory();

        ItemStack item = factory.createPulseItem(PulseType.PHANTOM, new PhantomPulse(test.plugin));
        assertEquals(PulseType.PHANTOM, factory.getPulseType(item));
        assertEquals(12, item.getItemMeta().getCustomModelData());
        assertEquals("⚡ Phantom Pulse", org.bukkit.ChatColor.stripColor(item.getItemMeta().getDisplayName()));

        ItemStack stale = item.clone();
        ItemMeta meta = stale.getItemMeta();
        // SHADOW names no PulseType, so the lookup gives null rather than failing.
        meta.getPersistentDataContainer().set(new NamespacedKey(test.plugin, "pulse_type"), PersistentDataType.STRING, "SHADOW");
        stale.setItemMeta(meta);
        assertNull(factory.getPulseType(stale));

        ItemStack foreign = new ItemStack(Material.EMERALD);
        meta = foreign.getItemMeta();
        // Only the namespace differs from the plug-in's own key, so this checks that the match
        // needs both parts.
        meta.getPersistentDataContainer().set(new NamespacedKey("otherplugin", "pulse_type"), PersistentDataType.STRING, "FIRE");
        foreign.setItemMeta(meta);
        assertFalse(factory.isPulseItem(foreign));
        assertFalse(factory.isPulseItem(new ItemStack(Material.EMERALD)));
        assertFalse(factory.isPulseItem(null));
        assertTrue(factory.isPulseItem(item));
    }
}

/*
 * Builds a 54-slot menu listing twelve pulses. Each pulse is an emerald icon whose lore shows its
 * primary and secondary abilities, its cooldown and whether it is already forged. decorate
 * registers one button per pulse through addPulseButton. Each button's creator renders its icon
 * with createPulseIcon, and its consumer opens a RecipeDisplayGUI for that pulse type through the
 * plugin's GUI manager. The plugin reference feeds the pulse constructors, the forged-state lookup
 * and the navigation.
 */
package com.obdevel.inventory.impl;

import com.obdevel.ObdeVel;
import com.obdevel.inventory.InventoryButton;
import com.obdevel.inventory.InventoryGUI;
import com.obdevel.libs.com.cryptomorin.xseries.XMaterial;
import com.obdevel.pulses.Pulse;
import com.obdevel.pulses.PulseType;
import com.obdevel.pulses.impl.BreezePulse;
import com.obdevel.pulses.impl.DarknessPulse;
import com.obdevel.pulses.impl.EarthPulse;
import com.obdevel.pulses.impl.FirePulse;
import com.obdevel.pulses.impl.FrostPulse;
import com.obdevel.pulses.impl.OceanPulse;
import com.obdevel.pulses.impl.PhantomPulse;
import com.obdevel.pulses.impl.ThunderPulse;
import com.obdevel.pulses.impl.VelocityPulse;
import com.obdevel.pulses.impl.VenomPulse;
import com.obdevel.pulses.impl.VitalPulse;
import com.obdevel.pulses.impl.VoidPulse;
import com.obdevel.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * GUI for viewing all pulse recipes
 */
public class PulseRecipeGUI extends InventoryGUI {

    /**
     * Passed to every pulse constructor and used to reach the pulse manager and the GUI manager.
     */
    private final ObdeVel plugin;

    public PulseRecipeGUI(ObdeVel plugin) {
        this.plugin = plugin;
    }

    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 54, ColorUtil.color("§e⚡ Pulse Recipes"));
    }

    @Override
    public void decorate(Player player) {
        // Display all pulses with their info
        int slot = 10;
        
        addPulseButton(slot++, PulseType.FIRE, new FirePulse(plugin));
        addPulseButton(slot++, PulseType.DARKNESS, new DarknessPulse(plugin));
        addPulseButton(slot++, PulseType.OCEAN, new OceanPulse(plugin));
        addPulseButton(slot++, PulseType.VITAL, new VitalPulse(plugin));
        addPulseButton(slot++, PulseType.VELOCITY, new VelocityPulse(plugin));
        addPulseButton(slot++, PulseType.BREEZE, new BreezePulse(plugin));
        addPulseButton(slot++, PulseType.THUNDER, new ThunderPulse(plugin));
        
        slot = 19;
        addPulseButton(slot++, PulseType.EARTH, new EarthPulse(plugin));
        addPulseButton(slot++, PulseType.FROST, new FrostPulse(plugin));
        addPulseButton(slot++, PulseType.VENOM, new VenomPulse(plugin));
        addPulseButton(slot++, PulseType.VOID, new VoidPulse(plugin));
        addPulseButton(slot++, PulseType.PHANTOM, new PhantomPulse(plugin));
        
        // Called last, once every button has been registered.
        super.decorate(player);
    }

    private void addPulseButton(int slot, PulseType type, Pulse pulse) {
        addButton(slot, new InventoryButton()
                .creator(player -> createPulseIcon(type, pulse))
                .consumer(event -> {
                    // The clicker is cast to Player, and each click builds a fresh
                    // RecipeDisplayGUI instead of reusing one.
                    Player player = (Player) event.getWhoClicked();
                    RecipeDisplayGUI recipeGUI = new RecipeDisplayGUI(plugin, type);
                    plugin.getGuiManager().openGUI(recipeGUI, player);
                })
        );
    }

    private ItemStack createPulseIcon(PulseType type, Pulse pulse) {
        // Becomes null when EMERALD cannot be matched or parsed, and that null is returned as the
        // icon.
        ItemStack icon = XMaterial.matchXMaterial("EMERALD")
                .map(XMaterial::parseItem)
                .orElse(null);

        if (icon == null) return icon;

        ItemMeta meta = icon.getItemMeta();
        if (meta == null) return icon;

        meta.setDisplayName(ColorUtil.color(type.getDisplayName()));

        List<String> lore = new ArrayList<>();
        lore.add(ColorUtil.color("&7Primary: &f" + pulse.getPrimaryName()));
        // Description lines are added as the pulse returns them, without passing through
        // ColorUtil.
        lore.add(pulse.getPrimaryDescription());
        lore.add(ColorUtil.color("&7Secondary: &f" + pulse.getSecondaryName()));
        lore.add(pulse.getSecondaryDescription());
        lore.add(ColorUtil.color("&7Cooldown: &e" + type.getCooldownSeconds() + "s"));
        // The empty strings give blank lines that separate the stats, the forged state and the
        // click hint.
        lore.add("");
        
        // The forged state is read from the pulse manager when the icon is built, not cached in
        // this GUI.
        if (plugin.getPulseManager().isCrafted(type)) {
            lore.add(ColorUtil.color("&cForged"));
        } else {
            lore.add(ColorUtil.color("&aAvailable"));
        }
        
        lore.add("");
        lore.add(ColorUtil.color("&eClick to view recipe"));

        meta.setLore(lore);
        icon.setItemMeta(meta);

        return icon;
    }
}

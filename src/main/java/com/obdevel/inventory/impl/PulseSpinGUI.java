/*
 * Runs a slot-machine style draw that awards one random pulse item. The constructor shuffles every
 * PulseType into pulseList and builds one Pulse instance per type. decorate paints the border and
 * starts the spin. A chain of delayed Bukkit tasks then advances currentIndex, redraws the
 * seven-slot strip and slows toward the end. When the step count is reached, finishSpin takes the
 * type in the centre slot and gives its item with sound, particles and messages. currentIndex is
 * the state shared by the scheduled steps, updateDisplay and finishSpin.
 */
package com.obdevel.inventory.impl;

import com.obdevel.ObdeVel;
import com.obdevel.inventory.InventoryGUI;
import com.obdevel.libs.com.cryptomorin.xseries.XMaterial;
import com.obdevel.libs.com.cryptomorin.xseries.XSound;
import com.obdevel.libs.com.cryptomorin.xseries.particles.XParticle;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Random pulse selection GUI with spinning animation
 */
public class PulseSpinGUI extends InventoryGUI {

    private final ObdeVel plugin;
    /**
     * One instance per type, reused for every redraw and for the final reward.
     */
    private final Map<PulseType, Pulse> pulseInstances;
    /**
     * Shuffled once per GUI instance, so both the cycling order and the landing pulse differ
     * between opens.
     */
    private final List<PulseType> pulseList;
    /**
     * Index into pulseList of the pulse drawn in centre slot 13; only the spin steps change it.
     */
    private int currentIndex;
    private boolean spinning;

    public PulseSpinGUI(ObdeVel plugin) {
        this.plugin = plugin;
        this.pulseInstances = new HashMap<>();
        this.currentIndex = 0;
        this.spinning = false;
        // Holds every PulseType value, so the spin can land on any type in the enum.
        this.pulseList = new ArrayList<>(Arrays.asList(PulseType.values()));
        Collections.shuffle(this.pulseList);
        
        initializePulses();
    }

    private void initializePulses() {
        pulseInstances.put(PulseType.FIRE, new FirePulse(plugin));
        pulseInstances.put(PulseType.DARKNESS, new DarknessPulse(plugin));
        pulseInstances.put(PulseType.OCEAN, new OceanPulse(plugin));
        pulseInstances.put(PulseType.VITAL, new VitalPulse(plugin));
        pulseInstances.put(PulseType.VELOCITY, new VelocityPulse(plugin));
        pulseInstances.put(PulseType.BREEZE, new BreezePulse(plugin));
        pulseInstances.put(PulseType.THUNDER, new ThunderPulse(plugin));
        pulseInstances.put(PulseType.EARTH, new EarthPulse(plugin));
        pulseInstances.put(PulseType.FROST, new FrostPulse(plugin));
        pulseInstances.put(PulseType.VENOM, new VenomPulse(plugin));
        pulseInstances.put(PulseType.VOID, new VoidPulse(plugin));
        pulseInstances.put(PulseType.PHANTOM, new PhantomPulse(plugin));
    }

    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, ColorUtil.color("§5⚡ Pulse Spin"));
    }

    @Override
    public void decorate(Player player) {
        // Fill background
        for (int i = 0; i < 27; i++) {
            // Only slots 10 to 16 are skipped; the other 20 slots each get a pane named with a
            // single space, or stay empty if the pane cannot be matched.
            if (i < 10 || i > 16) {
                ItemStack background = XMaterial.matchXMaterial("BLACK_STAINED_GLASS_PANE")
                        .map(XMaterial::parseItem)
                        .orElse(null);
                if (background != null) {
                    ItemMeta meta = background.getItemMeta();
                    if (meta != null) {
                        meta.setDisplayName(ColorUtil.color(" "));
                        background.setItemMeta(meta);
                    }
                    getInventory().setItem(i, background);
                }
            }
        }

        // Start spinning
        updateDisplay();
        // The spin starts as soon as the GUI is decorated; no click is needed.
        startSpin(player);
    }

    private void updateDisplay() {
        // Display 7 pulse options in a row
        for (int i = 10; i <= 16; i++) {
            // offset runs from -3 to +3, so slot 13 always shows currentIndex itself.
            int offset = i - 13; // Center the display
            // Adding the size before the modulo keeps the index non-negative. With 12 pulses and
            // currentIndex 1, slot 10 gives (1 - 3 + 12) % 12 = 10.
            int pulseIndex = (currentIndex + offset + pulseList.size()) % pulseList.size();
            PulseType type = pulseList.get(pulseIndex);
            Pulse pulse = pulseInstances.get(type);
            
            ItemStack item = createPulseDisplay(type, pulse, i == 13);
            getInventory().setItem(i, item);
        }
    }

    private ItemStack createPulseDisplay(PulseType type, Pulse pulse, boolean isCenter) {
        ItemStack item = XMaterial.matchXMaterial("EMERALD")
                .map(XMaterial::parseItem)
                .orElse(null);

        if (item == null) return item;

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;

        // The centre is marked with arrows because finishSpin awards exactly that pulse.
        if (isCenter) {
            meta.setDisplayName(ColorUtil.color("§e§l>>> " + type.getDisplayName() + " §e§l<<<"));
        } else {
            meta.setDisplayName(ColorUtil.color(type.getDisplayName()));
        }

        List<String> lore = new ArrayList<>();
        lore.add(ColorUtil.color("§7Primary: §f" + pulse.getPrimaryName()));
        lore.add(ColorUtil.color("§7Secondary: §f" + pulse.getSecondaryName()));
        
        meta.setLore(lore);
        // Each type's emerald carries that type's own custom model data value.
        meta.setCustomModelData(type.getCustomModelData());
        item.setItemMeta(meta);

        return item;
    }

    private void startSpin(Player player) {
        spinning = true;
        // This count is the number of single-slot advances made before finishSpin runs.
        int spins = 60 + new Random().nextInt(20); // Spin between 60 and 79 times
        
        scheduleSpinStep(player, spins, 0);
    }

    private void scheduleSpinStep(Player player, int totalSpins, int currentSpin) {
        // Speed decreases as we get closer to the end
        long delay = 2L;
        // The first 70% of steps run every 2 ticks, and after that each delay grows by one tick.
        // With 60 total spins the threshold is 42, so step 43 waits 3 + 1 = 4 ticks and step 59
        // waits 20 ticks.
        if (currentSpin > totalSpins * 0.7) {
            delay = 3L + (currentSpin - (int)(totalSpins * 0.7));
        }

        new BukkitRunnable() {
            // Copies the step number into the task so it can be incremented before the next step
            // is scheduled.
            int spins = currentSpin;
            
            @Override
            public void run() {
                // Returning here schedules nothing further, so logging off or leaving this
                // inventory ends the chain and no pulse is given.
                if (!player.isOnline() || player.getOpenInventory().getTopInventory() != getInventory()) {
                    return;
                }

                // Checked before advancing, so exactly totalSpins advances happen and finishSpin
                // runs on the task after the last one.
                if (spins >= totalSpins) {
                    finishSpin(player);
                    return;
                }

                currentIndex = (currentIndex + 1) % pulseList.size();
                updateDisplay();
                
                XSound.matchXSound("BLOCK_NOTE_BLOCK_HAT").ifPresent(sound -> sound.play(player));
                
                spins++;
                // Each step schedules the next one with a delay computed from the new count, and
                // that is how the slowdown takes effect.
                scheduleSpinStep(player, totalSpins, spins);
            }
        }.runTaskLater(plugin, delay);
    }

    private void finishSpin(Player player) {
        spinning = false;
        
        // Get the selected pulse
        PulseType selectedType = pulseList.get(currentIndex);
        // currentIndex is the pulse the last updateDisplay drew in slot 13, so the reward matches
        // the highlighted item.
        Pulse selectedPulse = pulseInstances.get(selectedType);

        // Reward sound
        XSound.matchXSound("ENTITY_PLAYER_LEVELUP").ifPresent(sound -> sound.play(player));
        
        // Particle effect
        XParticle.of("ENCHANT").ifPresent(particle -> {
            // Makes 30 bursts of 15 particles each, 450 in all, centred 1.5 blocks above the
            // player's feet with 0.5 spread per axis and speed 0.1.
            for (int i = 0; i < 30; i++) {
                player.getWorld().spawnParticle(particle.get(), 
                    player.getLocation().add(0, 1.5, 0), 15, 0.5, 0.5, 0.5, 0.1);
            }
        });

        // Give the pulse item to the player
        ItemStack pulseItem = plugin.getRecipeManager().getItemFactory().createPulseItem(selectedType, selectedPulse);
        if (pulseItem != null) {
            // addItem returns the stacks it could not fit, keyed by argument index; an empty map
            // means everything fit.
            HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(pulseItem);
            if (!leftover.isEmpty()) {
                // If inventory is full, drop the item at player's location
                for (ItemStack item : leftover.values()) {
                    player.getWorld().dropItem(player.getLocation(), item);
                }
            }
        }

        // Title timings are in ticks: 10, 60 and 20, which is half a second to fade in, three
        // seconds shown and one second to fade out.
        player.sendTitle(ColorUtil.color("§e§lYou received"), 
                        ColorUtil.color(selectedType.getDisplayName()), 
                        10, 60, 20);
        player.sendMessage(ColorUtil.color("§e§l⚡ You have received " + selectedType.getDisplayName() + " §e§l!"));
        player.sendMessage(ColorUtil.color("§7Primary: §f" + selectedPulse.getPrimaryName()));
        player.sendMessage(ColorUtil.color("§7Secondary: §f" + selectedPulse.getSecondaryName()));

        // Close inventory after 4 seconds
        new BukkitRunnable() {
            @Override
            public void run() {
                // Skips the close if the player logged off during the delay.
                if (player.isOnline()) {
                    player.closeInventory();
                }
            }
        }.runTaskLater(plugin, 80L);
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        // Items in this GUI cannot be taken or moved
        event.setCancelled(true);
    }
}

/*
 * Turns clicks made while sneaking with a Pulse item in the offhand into ability activations. One
 * Pulse object per type is built in the constructor and shared by every player. Each interact
 * event is filtered by sneaking and by the offhand item's type, then the vanilla action is
 * cancelled, the switch delay is checked, right clicks are sent to the primary ability and left
 * clicks to the secondary, and that ability's cooldown is enforced through the plugin's cooldown
 * manager. After an activation, a repeating task counts the cooldown down on the player's action
 * bar.
 */
package com.obdevel.listeners;

import com.obdevel.ObdeVel;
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

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Listens for player interactions to activate Pulse abilities.
 */
public class PulseActivationListener implements Listener {

    private final ObdeVel plugin;
    /**
     * Holds one shared Pulse per type; a type left out of initializePulses yields null from get()
     * and is ignored in onInteract.
     */
    private final Map<PulseType, Pulse> pulseInstances;

    public PulseActivationListener(ObdeVel plugin) {
        this.plugin = plugin;
        this.pulseInstances = new HashMap<>();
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

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        // Must be sneaking
        if (!player.isSneaking()) {
            return;
        }

        // Check offhand for Pulse item
        ItemStack offHand = player.getInventory().getItemInOffHand();
        // A null type ends handling before the event is touched, so items that are not Pulse items
        // keep their vanilla behaviour.
        PulseType type = plugin.getRecipeManager().getItemFactory().getPulseType(offHand);

        if (type == null) {
            return;
        }

        // Cancel the vanilla interaction when sneaking with a Pulse item
        event.setCancelled(true);

        // Check switch delay
        UUID uuid = player.getUniqueId();
        // This check comes after the cancel, so during a switch delay the click is still
        // swallowed, but no ability fires and no cooldown is set.
        if (plugin.getSwitchDelayManager().hasSwitchDelay(uuid)) {
            player.sendMessage(ColorUtil.color(plugin.getConfig().getString("messages.switch-delay")));
            return;
        }

        // Get the pulse instance
        Pulse pulse = pulseInstances.get(type);
        if (pulse == null) {
            return;
        }

        // Determine Action
        Action action = event.getAction();
        // Right clicks pick the primary ability and left clicks the secondary; any other action,
        // such as PHYSICAL, returns early, although the event stays cancelled.
        boolean primary = (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK);
        boolean secondary = (action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK);

        if (!primary && !secondary) {
            return;
        }

        // Handle Cooldowns and Activation
        if (primary) {
            if (!plugin.getCooldownManager().canUsePrimary(uuid)) {
                 // Milliseconds are floored to whole seconds and one is added, so 2500 ms shows 3s
                 // and exactly 3000 ms shows 4s.
                 long remaining = plugin.getCooldownManager().getRemainingPrimaryCooldown(uuid) / 1000 + 1;
                 player.sendActionBar(Component.text(ColorUtil.color("§cPrimary Ability Cooldown: " + remaining + "s")));
                 return;
            }

            pulse.activatePrimary(player);
            // The cooldown starts only after the ability has run; type cooldowns are given in
            // seconds and the manager takes milliseconds, so 5 becomes 5000.
            plugin.getCooldownManager().setPrimaryCooldown(uuid, type.getPrimaryCooldown() * 1000L);

            // Show cooldown timer
            startCooldownDisplay(player, type, true);

        } else if (secondary) {
            if (!plugin.getCooldownManager().canUseSecondary(uuid)) {
                 long remaining = plugin.getCooldownManager().getRemainingSecondaryCooldown(uuid) / 1000 + 1;
                 player.sendActionBar(Component.text(ColorUtil.color("§cSecondary Ability Cooldown: " + remaining + "s")));
                 return;
            }

            pulse.activateSecondary(player);
            plugin.getCooldownManager().setSecondaryCooldown(uuid, type.getSecondaryCooldown() * 1000L);

             // Show cooldown timer
            startCooldownDisplay(player, type, false);
        }
    }

    /**
     * Each activation starts a new task, which counts from the type's configured seconds and never
     * reads the cooldown manager, so the bar can drift from the real remaining time.
     */
    private void startCooldownDisplay(Player player, PulseType type, boolean isPrimary) {
        // Counts the cooldown down on the action bar once per second
        final int duration = isPrimary ? type.getPrimaryCooldown() : type.getSecondaryCooldown();
        final String abilityName = isPrimary ? "Primary" : "Secondary";

        new BukkitRunnable() {
            int timeLeft = duration;

            @Override
            public void run() {
                // With a 5 s cooldown the bar shows 5, 4, 3, 2 and 1 on ticks 0, 20, 40, 60 and
                // 80, and the sixth run cancels the task; it also stops as soon as the player goes
                // offline.
                if (timeLeft <= 0 || !player.isOnline()) {
                    this.cancel();
                    return;
                }

                String msg = "§c" + abilityName + " Ability Cooldown: " + timeLeft + "s";
                player.sendActionBar(Component.text(ColorUtil.color(msg)));

                timeLeft--;
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }
}

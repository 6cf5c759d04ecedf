/*
 * Applies effects from the pulse item in a player's off-hand. It does this on two paths: when a
 * player deals melee damage, and once per second for every online player. Both paths ask the item
 * factory for the pulse type of the off-hand item, skip when it is null, then switch on the type;
 * types with no case do nothing. Per-attacker hit counts live in two maps keyed by UUID for the
 * listener's lifetime. Creating the listener also schedules the repeating ticker, so it must be
 * constructed only once.
 */
package com.obdevel.listeners;

import com.obdevel.ObdeVel;
import com.obdevel.items.PulseItemFactory;
import com.obdevel.libs.com.cryptomorin.xseries.XPotion;
import com.obdevel.pulses.PulseType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Handles passive effects that trigger on attack or ticker
 */
public class PulsePassiveListener implements Listener {

    private final ObdeVel plugin;
    private final PulseItemFactory itemFactory;
    /**
     * Grows by one on each fire-pulse hit per attacker; this class never caps or clears it.
     */
    private final Map<UUID, Integer> fireHitCounter;
    /**
     * Cycles 1, 2, 3 per attacker and drops back to 0 on the fourth thunder hit.
     */
    private final Map<UUID, Integer> thunderHitCounter;

    public PulsePassiveListener(ObdeVel plugin) {
        this.plugin = plugin;
        // The factory is read from the recipe manager here, so that manager must be set up before
        // this listener is created.
        this.itemFactory = plugin.getRecipeManager().getItemFactory();
        this.fireHitCounter = new HashMap<>();
        this.thunderHitCounter = new HashMap<>();

        // Start passive effect ticker
        startPassiveEffectsTicker();
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // Only direct player attackers count; for a projectile hit the damager is the projectile
        // entity, so those hits are skipped.
        if (!(event.getDamager() instanceof Player)) return;

        Player damager = (Player) event.getDamager();
        // Get pulse from off-hand
        ItemStack offHand = damager.getInventory().getItemInOffHand();
        PulseType pulseType = itemFactory.getPulseType(offHand);

        if (pulseType == null) return;
        // Non-living targets are ignored after the pulse check, since every handler needs a
        // LivingEntity.
        if (!(event.getEntity() instanceof LivingEntity)) return;

        LivingEntity target = (LivingEntity) event.getEntity();

        switch (pulseType) {
            case FIRE:
                handleFirePassive(damager, target);
                break;

            case FROST:
                handleFrostPassive(damager, target);
                break;

            case VENOM:
                handleVenomPassive(damager, target);
                break;

            case THUNDER:
                handleThunderPassive(damager, target);
                break;
        }
    }

    private void handleFirePassive(Player player, LivingEntity target) {
        // Set target on fire for 2 seconds
        target.setFireTicks(40);

        // Count hits
        int hits = fireHitCounter.getOrDefault(player.getUniqueId(), 0) + 1;
        fireHitCounter.put(player.getUniqueId(), hits);
    }

    private void handleFrostPassive(Player player, LivingEntity target) {
        // Slowness I for 1.5 seconds
        if (target instanceof Player) {
            // Duration 30 ticks, amplifier 0 (level I); mobs get nothing, and an empty Optional
            // from the lookup skips it.
            XPotion.matchXPotion("SLOWNESS").map(type -> type.buildPotionEffect(30, 0))
                    .ifPresent(target::addPotionEffect);
        }
    }

    private void handleVenomPassive(Player player, LivingEntity target) {
        // Apply Poison for 5 seconds on melee hit
        if (target instanceof Player) {
            // 100 ticks is 5 s at level I, again for player targets only.
            XPotion.matchXPotion("POISON").map(type -> type.buildPotionEffect(100, 0))
                    .ifPresent(target::addPotionEffect);
        }
    }

    private void handleThunderPassive(Player player, LivingEntity target) {
        // Strike lightning on every 4th hit
        int hits = thunderHitCounter.getOrDefault(player.getUniqueId(), 0) + 1;

        // Counter starts at 0, so hits 1 to 3 are stored and the fourth takes this branch.
        if (hits >= 4) {
            // This lightning is only visual. The 4 damage below, credited to the attacker, is the
            // real effect. It fires this handler again, so the counter is reset first.
            target.getWorld().strikeLightningEffect(target.getLocation());
            thunderHitCounter.put(player.getUniqueId(), 0);
            target.damage(4, player); // 2 hearts
        } else {
            thunderHitCounter.put(player.getUniqueId(), hits);
        }
    }

    /**
     * Periodic ticker for non-attack passive effects
     */
    private void startPassiveEffectsTicker() {
        // runTaskTimer runs the task on the server thread with no start delay, every 20 ticks.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : plugin.getServer().getOnlinePlayers()) {
                    ItemStack offHand = player.getInventory().getItemInOffHand();
                    PulseType pulseType = itemFactory.getPulseType(offHand);
                    // Earth's reduced knockback lasts only while it is in the off-hand
                    player.getAttribute(Attribute.KNOCKBACK_RESISTANCE).setBaseValue(0);

                    // This runs after the knockback reset, so a player with no pulse still gets
                    // the default value.
                    if (pulseType == null) continue;

                    switch (pulseType) {
                        case DARKNESS:
                            handleDarknessPassive(player);
                            break;
                        case FIRE:
                            handleFireImmunity(player);
                            break;
                        case VOID:
                            handleVoidPassive(player);
                            break;
                        case VELOCITY:
                            handleVelocityPassive(player);
                            break;
                        case EARTH:
                            handleEarthPassive(player);
                            break;
                        case OCEAN:
                            handleOceanPassive(player);
                            break;
                        case VITAL:
                            handleVitalPassive(player);
                            break;
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 20L); // Run every second
    }

    /**
     * Effect lengths exceed the 1 s period, so while the pulse is held they are refreshed before
     * running out: night vision lasts 15 s, and blindness 2 s within 5 blocks.
     */
    private void handleDarknessPassive(Player player) {
        // Night Vision I constantly
        XPotion.matchXPotion("NIGHT_VISION").map(type -> type.buildPotionEffect(300, 0))
                .ifPresent(player::addPotionEffect);

        // Blindness for 2 seconds to nearby players
        for (Player nearby : player.getWorld().getPlayers()) {
            // Only players in the same world are checked, so distance() always compares like
            // worlds; the wielder is excluded by reference.
            if (nearby != player && nearby.getLocation().distance(player.getLocation()) <= 5) {
                XPotion.matchXPotion("BLINDNESS").map(type -> type.buildPotionEffect(40, 0))
                        .ifPresent(nearby::addPotionEffect);
            }
        }
    }

    /**
     * Fire is cleared once per run, so a burning holder can still take up to a second of burn.
     */
    private void handleFireImmunity(Player player) {
        // Fire immunity is handled by removing fire ticks
        player.setFireTicks(0);
    }

    private void handleVoidPassive(Player player) {
        // Pull nearby players slightly on every tick of the ticker
        for (Player nearby : player.getWorld().getPlayers()) {
            // The offset from the nearby player to the wielder is scaled to length 0.1 with Y set
            // to 0, so the pull is horizontal only. It replaces the player's current velocity
            // within 3 blocks.
            if (nearby != player && nearby.getLocation().distance(player.getLocation()) <= 3) {
                // Pull toward the void pulse wielder
                nearby.setVelocity(
                        player.getLocation().subtract(nearby.getLocation()).toVector()
                                .normalize().multiply(0.1).setY(0)
                );
            }
        }
    }

    /**
     * 60 ticks (3 s) of Speed I, renewed every second so it never lapses while held.
     */
    private void handleVelocityPassive(Player player) {
        // Swift I constantly
        XPotion.matchXPotion("SPEED").map(type -> type.buildPotionEffect(60, 0))
                .ifPresent(player::addPotionEffect);
    }

    /**
     * The ticker resets this to 0 first each second, so the 0.4 lasts until the next run after the
     * pulse leaves the off-hand.
     */
    private void handleEarthPassive(Player player) {
        // Knockback reduced by 40%
        player.getAttribute(Attribute.KNOCKBACK_RESISTANCE).setBaseValue(0.4);
    }

    private void handleOceanPassive(Player player) {
        // Water breathing & Dolphin's Grace
        XPotion.matchXPotion("WATER_BREATHING").map(type -> type.buildPotionEffect(300, 0))
                .ifPresent(player::addPotionEffect);

        if (player.isInWater()) {
            // Dolphin's Grace is refreshed only while in water, so it fades about 3 s after
            // leaving it.
            XPotion.matchXPotion("DOLPHINS_GRACE").map(type -> type.buildPotionEffect(60, 0))
                    .ifPresent(player::addPotionEffect);
        }
    }

    private void handleVitalPassive(Player player) {
        // Regenerate half a health point per second, capped at max health
        if (player.getHealth() < player.getMaxHealth()) {
            // Example: health 19.8 with max 20 gives min(20.3, 20) = 20.
            player.setHealth(Math.min(player.getHealth() + 0.5, player.getMaxHealth()));
        }
    }
}

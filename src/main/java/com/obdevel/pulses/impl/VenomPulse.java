/*
 * Gives the Venom ability pair. The primary holds a poison and hunger cloud at the cast point for
 * ten one-second pulses. The secondary picks the closest other player within a 10-block box and
 * poisons them heavily. It then passes a weaker poison to other players within 3 blocks of that
 * target. The cloud's only state is the counters inside its repeating task.
 */
package com.obdevel.pulses.impl;

import com.obdevel.ObdeVel;
import com.obdevel.libs.com.cryptomorin.xseries.XPotion;
import com.obdevel.libs.com.cryptomorin.xseries.particles.XParticle;
import com.obdevel.pulses.Pulse;
import com.obdevel.pulses.PulseType;
import com.obdevel.utils.SoundUtil;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Venom Pulse - Poison & Decay
 * Primary: Toxic Domain
 * Secondary: Infect Spread
 */
public class VenomPulse extends Pulse {
    
    public VenomPulse(ObdeVel plugin) {
        super(PulseType.VENOM, plugin);
    }
    
    @Override
    public void activatePrimary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_SPIDER_HURT");
        // Spawns 35 bursts of 10 particles, 350 in all, spread up to 2.5 blocks around a point one
        // block above the caster's feet.
        XParticle.of("ITEM_SLIME").ifPresent(particle -> {
            for (int i = 0; i < 35; i++) {
                player.getWorld().spawnParticle(
                    particle.get(),
                    player.getLocation().add(0, 1, 0),
                    10,
                    2.5, 2.5, 2.5,
                    0.1
                );
            }
        });
        Location center = player.getLocation();
        
        // Create poison cloud for 10 seconds (200 ticks)
        new BukkitRunnable() {
            // This counts in ticks but rises by 20 per run, since the task runs every 20 ticks. It
            // reaches 200 after 10 runs, at values 0, 20, ..., 180.
            int ticks = 0;
            int soundTicks = 0;
            
            @Override
            public void run() {
                if (ticks < 200 && player.isOnline()) {
                    // Play creepy ambient every second
                    if (soundTicks % 20 == 0) {
                        // soundTicks always steps by 20, so this sound plays on every run.
                        SoundUtil.playCreepyAmbient(center);
                    }
                    
                    // Apply poison effect to nearby players
                    for (Entity entity : player.getWorld().getNearbyEntities(center, 6, 6, 6)) {
                        // Only other players are hit. Poison II and Hunger II each last 60 ticks
                        // and are renewed every 20, so they stay on while a target is inside and
                        // fade 3 seconds after the last pulse.
                        if (entity instanceof Player && entity != player) {
                            Player target = (Player) entity;
                            
                            // Apply poison
                            XPotion.matchXPotion("POISON").map(p -> p.buildPotionEffect(60, 1)).ifPresent(target::addPotionEffect);
                            
                            // Also apply hunger as additional effect
                            XPotion.matchXPotion("HUNGER").map(p -> p.buildPotionEffect(60, 1)).ifPresent(target::addPotionEffect);
                            
                            // Creepy ambient every 2 seconds
                            if (soundTicks % 40 == 0) {
                                // This holds at soundTicks 0, 40, 80, 120 and 160, which is every
                                // second run.
                                SoundUtil.playCreepyAmbient(target);
                            }
                        }
                    }
                    ticks += 20;
                    soundTicks += 20;
                } else {
                    // This is reached after the tenth run, or at once if the caster goes offline.
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0, 20); // Every second
    }
    
    @Override
    public void activateSecondary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_SPIDER_AMBIENT");
        // Find nearest enemy player
        Player nearestEnemy = null;
        double nearestDistance = Double.MAX_VALUE;
        
        // The caster is not among its own nearby entities. The nearest player is picked by
        // straight-line distance, and the first one found wins a tie.
        for (Entity entity : player.getNearbyEntities(10, 10, 10)) {
            if (entity instanceof Player) {
                double distance = player.getLocation().distance(entity.getLocation());
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearestEnemy = (Player) entity;
                }
            }
        }
        
        // With no player in range, the cast does nothing past its sound. Otherwise the main target
        // gets Poison III for 10 seconds, stronger than the spread below.
        if (nearestEnemy != null) {
            // Apply heavy poison for 10 seconds
            XPotion.matchXPotion("POISON").map(p -> p.buildPotionEffect(200, 2)).ifPresent(nearestEnemy::addPotionEffect);
            
            // Play creepy sound
            SoundUtil.playCreepyAmbient(nearestEnemy);
            
            // Spread poison to nearby players (within 3 blocks)
            for (Entity entity : nearestEnemy.getNearbyEntities(3, 3, 3)) {
                // The search is centered on the target, which getNearbyEntities leaves out, so the
                // target does not receive the weaker poison. The caster is skipped even when
                // standing within 3 blocks.
                if (entity instanceof Player && entity != player) {
                    Player nearbyPlayer = (Player) entity;
                    
                    // Apply weaker poison to nearby players
                    XPotion.matchXPotion("POISON").map(p -> p.buildPotionEffect(100, 1)).ifPresent(nearbyPlayer::addPotionEffect);
                    SoundUtil.playCreepyAmbient(nearbyPlayer);
                }
            }
        }
    }
    
    @Override
    public String getPrimaryName() {
        return "Toxic Domain";
    }
    
    @Override
    public String getSecondaryName() {
        return "Infect Spread";
    }
    
    @Override
    public String getDescription() {
        return "§7Attacks stack poison, refresh duration";
    }
    
    @Override
    public String getPrimaryDescription() {
        return "§7Poison cloud, disable regeneration";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Infect target, spread poison to nearby";
    }
}

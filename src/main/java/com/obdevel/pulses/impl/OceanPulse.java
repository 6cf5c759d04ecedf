/*
 * Gives the Ocean ability pair. The primary holds a slowing zone at the spot where it was cast for
 * six seconds and buffs the caster's own swimming. The secondary picks the closest other player
 * and drives them downward with a heavy slow. The zone's only state is the counters inside its
 * repeating task, which ends on its own or when the caster goes offline.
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
import org.bukkit.util.Vector;

/**
 * Ocean Pulse - Water & Control
 * Primary: Water Domain
 * Secondary: Drag
 */
public class OceanPulse extends Pulse {
    
    public OceanPulse(ObdeVel plugin) {
        super(PulseType.OCEAN, plugin);
    }
    
    @Override
    public void activatePrimary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_GUARDIAN_ATTACK");
        // Spawns 35 bursts of 8 particles each, 280 in all, spread up to 2.5 blocks each way
        // around a point one block above the caster's feet.
        XParticle.of("BUBBLE_POP").ifPresent(particle -> {
            for (int i = 0; i < 35; i++) {
                player.getWorld().spawnParticle(
                    particle.get(),
                    player.getLocation().add(0, 1, 0),
                    8,
                    2.5, 2.5, 2.5,
                    0.1
                );
            }
        });
        // Zone is centered where the ability was used
        Location center = player.getLocation();
        
        // Apply strong slowness and mining fatigue for 6 seconds (120 ticks)
        new BukkitRunnable() {
            // The task runs every tick, so this counts ticks and the check below ends the zone
            // after 120 runs, about 6 seconds.
            int ticks = 0;
            int soundTicks = 0;
            
            @Override
            public void run() {
                // The zone also ends at once if the caster goes offline. The center stays where it
                // was cast even if the caster walks away.
                if (ticks < 120 && player.isOnline()) {
                    // Play creepy ambient every second
                    if (soundTicks % 20 == 0) {
                        // This plays at runs 0, 20, ..., 100, which is six sounds over the zone's
                        // life.
                        SoundUtil.playCreepyAmbient(center);
                    }
                    
                    // Apply effects to nearby players
                    for (Entity entity : player.getWorld().getNearbyEntities(center, 6, 6, 6)) {
                        // Only other players are affected, so mobs and the caster are skipped. The
                        // box reaches 6 blocks each way, so a target in a corner can be about 10.4
                        // blocks from the center.
                        if (entity instanceof Player && entity != player) {
                            // Both effects last 40 ticks and are renewed every tick. They hold
                            // steadily while the target stays inside and run out 2 seconds after
                            // the target leaves or the zone ends.
                            Player target = (Player) entity;
                            
                            // Slowness III
                            XPotion.matchXPotion("SLOWNESS").map(p -> p.buildPotionEffect(40, 2)).ifPresent(target::addPotionEffect);
                            
                            // Mining Fatigue II
                            XPotion.matchXPotion("MINING_FATIGUE").map(p -> p.buildPotionEffect(40, 1)).ifPresent(target::addPotionEffect);
                            
                            // Creepy ambient every 2 seconds
                            if (soundTicks % 40 == 0) {
                                // For each target this plays only at runs 0, 40 and 80.
                                SoundUtil.playCreepyAmbient(target);
                            }
                        }
                    }
                    
                    ticks++;
                    soundTicks++;
                } else {
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0, 1);
        
        // Grant water breathing to self for 1 minute (1200 ticks)
        XPotion.matchXPotion("WATER_BREATHING").map(p -> p.buildPotionEffect(1200, 0)).ifPresent(player::addPotionEffect);
        
        // Apply slight swimming speed boost (Dolphin's Grace for 30 seconds)
        XPotion.matchXPotion("DOLPHINS_GRACE").map(p -> p.buildPotionEffect(600, 0)).ifPresent(player::addPotionEffect);
    }
    
    @Override
    public void activateSecondary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_DROWNED_AMBIENT");
        // Find nearest enemy player
        Player nearestEnemy = null;
        // Starting at the largest double lets the first player found win. After that only strictly
        // closer players replace it, so a tie keeps the earlier entity.
        double nearestDistance = Double.MAX_VALUE;
        
        // The caster is not among its own nearby entities. The half-size of 12 gives a box, so a
        // player in a corner can be about 20.8 blocks away by the distance below.
        for (Entity entity : player.getNearbyEntities(12, 12, 12)) {
            if (entity instanceof Player) {
                double distance = player.getLocation().distance(entity.getLocation());
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearestEnemy = (Player) entity;
                }
            }
        }
        
        // With no player in range, the sound already played is the cast's only effect.
        if (nearestEnemy != null) {
            // Pull down aggressively
            Vector pull = new Vector(0, -2, 0);
            // This replaces the target's whole velocity, so any sideways motion is dropped in
            // favour of the straight downward pull.
            nearestEnemy.setVelocity(pull);
            
            // Apply heavy slow for 5 seconds
            XPotion.matchXPotion("SLOWNESS").map(p -> p.buildPotionEffect(100, 3)).ifPresent(nearestEnemy::addPotionEffect);
            
            // Play creepy sound
            SoundUtil.playCreepyAmbient(nearestEnemy);
        }
    }
    
    @Override
    public String getPrimaryName() {
        return "Water Domain";
    }
    
    @Override
    public String getSecondaryName() {
        return "Drag";
    }
    
    @Override
    public String getDescription() {
        return "§7Water breathing and faster swimming";
    }
    
    @Override
    public String getPrimaryDescription() {
        return "§7Flood area, slow enemies heavily";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Pull target downward, apply heavy slow";
    }
}

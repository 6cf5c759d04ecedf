/*
 * Defines the void pulse's abilities and their text. The primary ability plays a scream and a
 * cloud of portal particles. It then runs a timer every 2 ticks for 100 runs, which drags every
 * other player inside a 6-block box around the cast point toward it and keeps them slowed. The
 * secondary finds the closest player within a 15-block box and gives them weakness and wither
 * once, along with a sound. Effects, particles and sounds are resolved by name, and a name that
 * does not match just drops that effect.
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

public class VoidPulse extends Pulse {
    
    public VoidPulse(ObdeVel plugin) {
        super(PulseType.VOID, plugin);
    }
    
    @Override
    public void activatePrimary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_ENDERMAN_SCREAM");
        XParticle.of("REVERSE_PORTAL").ifPresent(portal -> {
            // 60 bursts of 15 give 900 particles, scattered up to 4 blocks on each axis around a
            // point one block above the feet.
            for (int i = 0; i < 60; i++) {
                player.getWorld().spawnParticle(portal.get(),
                        player.getLocation().add(0, 1, 0), 15, 4, 4, 4, 0.2);
            }
        });
        
        // Create gravity field and slow effect - 100 runs every 2 ticks (10 seconds)
        Location center = player.getLocation();
        // Half-width of the search box on each axis, so the field is a 12-block cube centred on
        // the cast spot.
        final double RADIUS = 6;
        
        new BukkitRunnable() {
            // Counts runs, not ticks: with a 2-tick period, the limit of 100 runs covers 200
            // ticks.
            int ticks = 0;
            int soundTimer = 0;
            
            @Override
            public void run() {
                if (ticks >= 100 || !player.isOnline()) { // 10 seconds
                    cancel();
                    return;
                }
                
                // Creepy ambient sound every 20 runs (40 ticks)
                if (soundTimer % 20 == 0) {
                    SoundUtil.playCreepyAmbient(center);
                }
                
                // Pull nearby players
                for (Entity entity : player.getWorld().getNearbyEntities(center, RADIUS, RADIUS, RADIUS)) {
                    if (entity instanceof Player && entity != player) {
                        Player target = (Player) entity;
                        // Pull towards center
                        Vector direction = center.toVector().subtract(target.getLocation().toVector()).normalize();
                        target.setVelocity(direction.multiply(0.8));
                        
                        // Apply slowness
                        XPotion.matchXPotion("SLOWNESS")
                            .map(potion -> potion.buildPotionEffect(40, 2))
                            .ifPresent(target::addPotionEffect);
                        
                        // Creepy sounds for affected players
                        if (soundTimer % 40 == 0) {
                            SoundUtil.playCreepyAmbient(target);
                        }
                    }
                }
                
                ticks++;
                soundTimer++;
            }
        }.runTaskTimer(plugin, 0, 2);
    }
    
    @Override
    public void activateSecondary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_WITHER_SHOOT");
        
        // Find nearest player
        Player nearest = null;
        // Starting at the largest double lets the first player found become the nearest; corners
        // of the box can lie beyond 15 blocks, and on a tie the strict comparison keeps the one
        // listed first.
        double nearestDist = Double.MAX_VALUE;
        
        for (Entity entity : player.getNearbyEntities(15, 15, 15)) {
            if (entity instanceof Player) {
                double dist = player.getLocation().distance(entity.getLocation());
                if (dist < nearestDist) {
                    nearest = (Player) entity;
                    nearestDist = dist;
                }
            }
        }
        
        if (nearest != null) {
            // Apply weakness effect
            XPotion.matchXPotion("WEAKNESS")
                .map(potion -> potion.buildPotionEffect(200, 1))
                .ifPresent(nearest::addPotionEffect);
            XPotion.matchXPotion("WITHER")
                .map(potion -> potion.buildPotionEffect(100, 0))
                .ifPresent(nearest::addPotionEffect);
            
            SoundUtil.playCreepyAmbient(nearest);
        }
    }
    
    @Override
    public String getPrimaryName() {
        return "Gravity Domain";
    }
    
    @Override
    public String getPrimaryDescription() {
        // The §7 formatting code makes these strings grey.
        return "§7Pull all enemies to center, slow movement";
    }
    
    @Override
    public String getSecondaryName() {
        return "Weakness";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Apply weakness to nearest player";
    }
    
    @Override
    public String getDescription() {
        return "§7Slight pull effect on enemies within 3 blocks";
    }
}

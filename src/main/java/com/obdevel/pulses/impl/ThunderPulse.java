package com.obdevel.pulses.impl;

import com.obdevel.ObdeVel;
import com.obdevel.libs.com.cryptomorin.xseries.XPotion;
import com.obdevel.libs.com.cryptomorin.xseries.particles.XParticle;
import com.obdevel.pulses.Pulse;
import com.obdevel.pulses.PulseType;
import com.obdevel.utils.SoundUtil;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Thunder Pulse - Lightning & Stun
 * Primary: Storm Domain
 * Secondary: Dash Strike
 */
public class ThunderPulse extends Pulse {
    
    public ThunderPulse(ObdeVel plugin) {
        super(PulseType.THUNDER, plugin);
    }
    
    @Override
    public void activatePrimary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_LIGHTNING_BOLT_THUNDER");
        // 50 bursts of 10 give 500 spark particles.
        XParticle.of("ELECTRIC_SPARK").ifPresent(particle -> {
            for (int i = 0; i < 50; i++) {
                player.getWorld().spawnParticle(
                    particle.get(),
                    player.getLocation().add(0, 1, 0),
                    10,
                    3.5, 3.5, 3.5,
                    0.15
                );
            }
        });
        Location center = player.getLocation();
        // One Random serves the whole cast, so each entity gets a fresh coin flip on every run.
        Random random = new Random();
        
        // Create storm zone for 5 seconds (100 ticks) with random lightning
        new BukkitRunnable() {
            int strikes = 0;
            int soundTicks = 0;
            
            @Override
            public void run() {
                // The period is 20 ticks and the first run is immediate, so the five runs fall at
                // ticks 0, 20, 40, 60 and 80. The task also stops if the caster goes offline.
                if (strikes < 5 && player.isOnline()) {
                    // Play creepy ambient every second
                    if (soundTicks % 20 == 0) {
                        SoundUtil.playCreepyAmbient(center);
                    }
                    
                    // Random lightning strikes every second
                    for (Entity entity : player.getWorld().getNearbyEntities(center, 6, 6, 6)) {
                        // This targets any living entity except the caster, so mobs can be struck
                        // as well as players.
                        if (entity instanceof LivingEntity && entity != player) {
                            if (random.nextBoolean()) { // 50% chance to strike
                                LivingEntity target = (LivingEntity) entity;
                                
                                // Strike lightning (visual only)
                                target.getWorld().strikeLightningEffect(target.getLocation());
                                
                                // Deal damage
                                target.damage(6.0, player);
                                
                                // Apply slowness as "stun" effect
                                if (target instanceof Player) {
                                    // Amplifier 10 is Slowness XI, which is close to a standstill,
                                    // and it lasts 20 ticks (1 s).
                                    XPotion.matchXPotion("SLOWNESS").map(p -> p.buildPotionEffect(20, 10)).ifPresent(target::addPotionEffect);
                                    SoundUtil.playCreepyAmbient(target);
                                }
                            }
                        }
                    }
                    strikes++;
                    soundTicks += 20; // Every second
                } else {
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0, 20); // Every second
    }
    
    @Override
    public void activateSecondary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_LIGHTNING_BOLT_IMPACT");
        // Dash forward 6 blocks
        Vector direction = player.getLocation().getDirection();
        Location startLocation = player.getLocation();
        // The dash is up to 6 blocks along the full look vector, vertical part included, taken a
        // block at a time. It stops before the first step whose feet or head block is solid, so
        // the caster never lands inside the ground or a wall.
        Location endLocation = startLocation;
        for (int step = 0; step < 6; step++) {
            Location next = endLocation.clone().add(direction);
            if (next.getBlock().getType().isSolid() || next.clone().add(0, 1, 0).getBlock().getType().isSolid()) break;
            endLocation = next;
        }
        
        // Teleport to end location
        player.teleport(endLocation);
        
        // Strike entities within 3 blocks of the landing spot
        for (Entity entity : player.getNearbyEntities(3, 3, 3)) {
            if (entity instanceof LivingEntity && entity != player) {
                LivingEntity target = (LivingEntity) entity;
                
                // Strike lightning
                target.getWorld().strikeLightningEffect(target.getLocation());
                
                // Deal damage
                target.damage(4.0, player);
                
                // Apply slowness
                if (target instanceof Player) {
                    XPotion.matchXPotion("SLOWNESS").map(p -> p.buildPotionEffect(20, 10)).ifPresent(target::addPotionEffect);
                    SoundUtil.playCreepyAmbient(target);
                }
            }
        }
    }
    
    @Override
    public String getPrimaryName() {
        return "Storm Domain";
    }
    
    @Override
    public String getSecondaryName() {
        return "Dash Strike";
    }
    
    @Override
    public String getDescription() {
        return "§7Every 4 hits → bonus lightning strike";
    }
    
    @Override
    public String getPrimaryDescription() {
        return "§7Random lightning strikes, stuns enemies";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Teleport forward, strike nearby enemies";
    }
}

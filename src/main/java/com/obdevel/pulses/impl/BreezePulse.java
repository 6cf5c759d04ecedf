/*
 * Gives the breeze pulse its two abilities. The primary plays a sound and a burst of gust
 * particles, then starts a repeating task that keeps pushing nearby living entities outward from
 * where it was cast. The secondary launches the caster forward twice, half a second apart. Both
 * abilities schedule Bukkit tasks on the plugin, so their effects outlive the call that starts
 * them. Each task checks that the caster is still online before acting.
 */
package com.obdevel.pulses.impl;

import com.obdevel.ObdeVel;
import com.obdevel.libs.com.cryptomorin.xseries.particles.XParticle;
import com.obdevel.pulses.Pulse;
import com.obdevel.pulses.PulseType;
import com.obdevel.utils.SoundUtil;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Breeze Pulse - No fall damage, wind push and dashes
 */
public class BreezePulse extends Pulse {
    
    public BreezePulse(ObdeVel plugin) {
        super(PulseType.BREEZE, plugin);
    }
    
    @Override
    public void activatePrimary(Player player) {
        // Play wind sound
        SoundUtil.playAbilitySound(player, "ENTITY_BREEZE_SHOOT");
        
        // Spawn wind particles
        XParticle.of("GUST").ifPresent(particle -> {
            // This runs only when the GUST particle resolves. It makes 30 calls of 8 particles
            // each, 240 in all, spread up to 3 blocks each way around a point one block above the
            // feet.
            for (int i = 0; i < 30; i++) {
                player.getWorld().spawnParticle(
                    particle.get(),
                    player.getLocation().add(0, 1, 0),
                    8,
                    3, 3, 3,
                    0.2
                );
            }
        });
        
        // Wind domain - push everything away for 9 seconds (60 runs, every 3 ticks)
        final Location center = player.getLocation();
        // The center is captured once, so the domain stays where it was cast while the caster
        // moves away.
        new BukkitRunnable() {
            int ticks = 0;
            int soundTicks = 0;
            
            @Override
            public void run() {
                if (ticks >= 60 || !player.isOnline()) {
                    cancel();
                    return;
                }
                
                // Creepy ambient sound every 3 seconds
                if (soundTicks % 20 == 0) {
                    SoundUtil.playCreepyAmbient(center);
                }
                
                // Push all living entities away from center (except the player)
                for (Entity entity : player.getWorld().getNearbyEntities(center, 10, 10, 10)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        Vector push = entity.getLocation().toVector().subtract(center.toVector()).normalize();
                        // The direction is normalized first, so the push strength does not depend
                        // on distance. The horizontal speed is 1.5 times that unit vector, and the
                        // vertical part is overwritten with 0.3, so every pushed entity gets the
                        // same small lift.
                        entity.setVelocity(push.multiply(1.5).setY(0.3));
                        
                        // Play directional sound for player entities
                        if (entity instanceof Player && soundTicks % 30 == 0) {
                            // soundTicks % 30 is zero only on runs 0 and 30, so each nearby player
                            // hears this at most twice per cast.
                            SoundUtil.playCreepyAmbient((Player) entity);
                        }
                    }
                }
                
                ticks++;
                soundTicks++;
            }
        }.runTaskTimer(plugin, 0, 3);
    }
    
    @Override
    public void activateSecondary(Player player) {
        // Play breeze jump sound
        SoundUtil.playAbilitySound(player, "ENTITY_BREEZE_JUMP");
        
        // Double dash in facing direction
        player.setVelocity(player.getLocation().getDirection().multiply(2).setY(0.5));
        
        // Second dash shortly after
        new BukkitRunnable() {
            @Override
            public void run() {
                if (player.isOnline()) {
                    SoundUtil.playAbilitySound(player, "ENTITY_BREEZE_JUMP");
                    // The direction is read fresh after the 10-tick delay, so the second dash
                    // follows where the caster faces at that moment.
                    Vector direction = player.getLocation().getDirection();
                    player.setVelocity(direction.multiply(2).setY(0.5));
                }
            }
        }.runTaskLater(plugin, 10);
    }
    
    @Override
    public String getPrimaryName() {
        return "Wind Domain";
    }
    
    @Override
    public String getPrimaryDescription() {
        return "§7Push all enemies outward constantly";
    }
    
    @Override
    public String getSecondaryName() {
        return "Double Dash";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Two quick directional dashes";
    }
    
    @Override
    public String getDescription() {
        return "§7No fall damage";
    }
}

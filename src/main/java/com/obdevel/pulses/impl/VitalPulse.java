/*
 * Defines the vital pulse's two abilities and the text shown for them. The primary ability plays a
 * sound and hearts. It then starts a timer fixed where the player stood, which heals the caster on
 * each run and keeps weakness on other players inside a box around that spot. Regeneration and
 * absorption are also given once. The secondary picks the closest player within a 15-block box,
 * makes them glow and starts a repeating task that stops once either player leaves or they are
 * more than 20 blocks apart. Each particle and effect is looked up by name, and a name that does
 * not resolve just skips that effect.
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

public class VitalPulse extends Pulse {
    
    public VitalPulse(ObdeVel plugin) {
        super(PulseType.VITAL, plugin);
    }
    
    @Override
    public void activatePrimary(Player player) {
        SoundUtil.playAbilitySound(player, "BLOCK_BEACON_ACTIVATE");
        
        // Heart particles at player
        XParticle.of("HEART").ifPresent(heart -> {
            // 25 bursts of 5 give 125 hearts, spread up to 1.5 blocks on each axis around a point
            // one block above the feet.
            for (int i = 0; i < 25; i++) {
                player.getWorld().spawnParticle(heart.get(), 
                        player.getLocation().add(0, 1, 0), 5, 1.5, 1.5, 1.5, 0.1);
            }
        });
        
        // Captured once, so the field and its sounds stay where the ability was cast even if the
        // player moves; only the healing follows the player.
        Location center = player.getLocation();
        
        // Healing field effect with weakness aura - lasts 5 seconds (100 ticks)
        new BukkitRunnable() {
            // Counts game ticks, not runs: each run adds 10 because the task repeats every 10
            // ticks, so the 100-tick limit ends it after 10 runs.
            int ticks = 0;
            int soundTimer = 0;
            
            @Override
            public void run() {
                // Also stops when the caster goes offline, so the task does not keep working on a
                // player who has left.
                if (ticks >= 100 || !player.isOnline()) { // 5 seconds
                    cancel();
                    return;
                }
                
                // Creepy ambient sound every second (20 ticks)
                if (soundTimer % 20 == 0) {
                    SoundUtil.playCreepyAmbient(center);
                }
                
                // Heal player
                if (player.getHealth() < player.getMaxHealth()) {
                    // Adds one health point (half a heart) per run, capped at max health; for
                    // example, 12 of 20 reaches 20 after 8 runs.
                    player.setHealth(Math.min(player.getHealth() + 1.0, player.getMaxHealth()));
                }
                
                // Weakness effect on nearby enemies
                for (Entity entity : player.getWorld().getNearbyEntities(center, 5, 5, 5)) {
                    if (entity instanceof Player && entity != player) {
                        Player target = (Player) entity;
                        XPotion.matchXPotion("WEAKNESS")
                            .map(potion -> potion.buildPotionEffect(40, 0))
                            .ifPresent(target::addPotionEffect);
                        
                        // Creepy sounds for affected players
                        if (soundTimer % 40 == 0) {
                            SoundUtil.playCreepyAmbient(target);
                        }
                    }
                }
                
                ticks += 10;
                soundTimer += 10;
            }
        }.runTaskTimer(plugin, 0, 10);
        
        // Enhanced healing
        XPotion.matchXPotion("REGENERATION")
            .map(potion -> potion.buildPotionEffect(100, 2))
            .ifPresent(player::addPotionEffect);
        // Regeneration III for 100 ticks above and absorption II for 600 ticks here are each given
        // once at activation, not on every run.
        XPotion.matchXPotion("ABSORPTION")
            .map(potion -> potion.buildPotionEffect(600, 1))
            .ifPresent(player::addPotionEffect);
    }
    
    @Override
    public void activateSecondary(Player player) {
        SoundUtil.playAbilitySound(player, "BLOCK_BEACON_POWER_SELECT");
        
        // Find nearest enemy
        Player nearest = null;
        // Starting at the largest double lets the first player found become the current nearest.
        double nearestDist = Double.MAX_VALUE;
        
        // The query is a box, so a candidate near a corner can be farther than 15 blocks;
        // straight-line distance decides, and on a tie the strict comparison keeps the one listed
        // first.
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
            // Copied into a variable that is never reassigned so the lambdas and the inner task
            // below can capture it.
            Player target = nearest;
            // Mark enemy visually
            XPotion.matchXPotion("GLOWING")
                .map(potion -> potion.buildPotionEffect(200, 0))
                .ifPresent(target::addPotionEffect);
            
            SoundUtil.playCreepyAmbient(target);
            
            // Runs while both players are online and within 20 blocks of each other
            new BukkitRunnable() {
                @Override
                public void run() {
                    // First checked 20 ticks after the mark and then every 20 ticks.
                    if (!player.isOnline() || !target.isOnline()) {
                        cancel();
                    } else if (player.getLocation().distance(target.getLocation()) > 20) {
                        cancel();
                    }
                }
            }.runTaskTimer(plugin, 20, 20);
        }
    }
    
    @Override
    public String getPrimaryName() {
        return "Heal Domain";
    }
    
    @Override
    public String getPrimaryDescription() {
        // The §7 formatting code at the start of these strings makes the text grey.
        return "§7Rapid healing, weaken nearby enemies";
    }
    
    @Override
    public String getSecondaryName() {
        return "Life Mark";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Mark enemy, heal from damage dealt";
    }
    
    @Override
    public String getDescription() {
        return "§7Slow regeneration over time";
    }
}

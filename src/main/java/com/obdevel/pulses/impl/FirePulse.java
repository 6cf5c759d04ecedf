/*
 * Gives the fire pulse its two abilities, both driven by Bukkit tasks scheduled on the plugin. The
 * primary plays a sound and flames, then builds a ring of fire around the caster. A task repeating
 * once per second burns, damages and slows other players inside the ring, then clears the ring
 * when it ends. The secondary dashes the caster forward. A per-tick task lights fire along the
 * path, burns and knocks back living entities nearby, and puts out the trail's remaining fire when
 * it stops. Each task ends early if the caster goes offline.
 */
package com.obdevel.pulses.impl;

import com.obdevel.ObdeVel;
import com.obdevel.libs.com.cryptomorin.xseries.XMaterial;
import com.obdevel.libs.com.cryptomorin.xseries.XPotion;
import com.obdevel.libs.com.cryptomorin.xseries.particles.XParticle;
import com.obdevel.pulses.Pulse;
import com.obdevel.pulses.PulseType;
import com.obdevel.utils.SoundUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Fire Pulse - Heat resistance, fire trails, and flame domain
 */
public class FirePulse extends Pulse {
    
    public FirePulse(ObdeVel plugin) {
        super(PulseType.FIRE, plugin);
    }
    
    @Override
    public void activatePrimary(Player player) {
        // Play fire blast sound
        SoundUtil.playAbilitySound(player, "ENTITY_BLAZE_SHOOT");
        
        // Spawn flame particles
        XParticle.of("FLAME").ifPresent(particle -> {
            // The loop makes 30 calls of 5 particles each, 150 flames in all, within 2 blocks of a
            // point one block above the feet.
            for (int i = 0; i < 30; i++) {
                player.getWorld().spawnParticle(
                    particle.get(),
                    player.getLocation().add(0, 1, 0),
                    5,
                    2, 2, 2,
                    0.1
                );
            }
        });
        
        // Create domain
        createFlameDomain(player);
    }
    
    @Override
    public void activateSecondary(Player player) {
        // Play ghast shoot sound
        SoundUtil.playAbilitySound(player, "ENTITY_GHAST_SHOOT");
        
        // Dash in facing direction
        Vector direction = player.getLocation().getDirection();
        // multiply and setY change the Vector in place. After this line, direction holds 2.5 times
        // the facing vector with y set to 0.3, and the trail task below reuses that scaled vector.
        player.setVelocity(direction.multiply(2.5).setY(0.3));
        
        // Add fire trail for 15 ticks
        final ArrayList<Location> trail = new ArrayList<>();
        
        // Every location the caster passes through is kept, so the fire placed there can be found
        // and put out when the trail ends.
        new BukkitRunnable() {
            int ticks = 0;
            
            @Override
            public void run() {
                // 15 runs at a 1-tick period is 0.75 seconds. Logging out ends it early, and either
                // way the trail's fire is put out.
                if (ticks >= 15 || !player.isOnline()) {
                    for (Location trailLoc : trail) {
                        // Only blocks that are still fire are cleared, so a block that has since
                        // become something else is left as it is.
                        if (trailLoc.getBlock().getType() == Material.FIRE) {
                            trailLoc.getBlock().setType(Material.AIR);
                        }
                    }
                    cancel();
                    return;
                }
                
                Location loc = player.getLocation();
                // One entry is added per run, so the trail holds at most 15 locations, with
                // repeats when the caster stays in one block.
                trail.add(loc.clone());
                
                XParticle.of("FLAME").ifPresent(particle -> player.getWorld().spawnParticle(
                    particle.get(),
                    loc,
                    10,
                    0.5, 0.5, 0.5,
                    0.05
                ));
                
                // Set fire blocks
                Block block = loc.getBlock();
                if (block.getType() == Material.AIR) {
                    XMaterial.matchXMaterial("FIRE").map(XMaterial::parseMaterial).ifPresent(block::setType);
                }
                
                // Burn entities
                for (Entity entity : player.getNearbyEntities(2, 2, 2)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        LivingEntity target = (LivingEntity) entity;
                        target.damage(8, player);
                        target.setFireTicks(100);
                        // direction was already scaled by 2.5 when the dash started, so this
                        // knockback's horizontal speed is 3.75 times the facing vector, with the
                        // vertical part set to 0.5.
                        target.setVelocity(direction.clone().multiply(1.5).setY(0.5));
                        
                        // Creepy sound for affected player
                        SoundUtil.playCreepyAmbient(target);
                    }
                }
                
                ticks++;
            }
        }.runTaskTimer(plugin, 0, 1);
    }
    
    private void createFlameDomain(Player player) {
        final Location center = player.getLocation();
        final int radius = 5;
        // The list holds only the locations this cast turned into fire, so the cleanup touches
        // only blocks that were air when the ring was built.
        final List<Location> fireRing = new ArrayList<>();
        
        // Create fire ring
        for (int angle = 0; angle < 360; angle += 10) {
            // Steps of 10 degrees give 36 points on a circle of radius 5, each with two layers, so
            // at most 72 blocks catch fire. Points close together can fall in the same block, and
            // the later point then finds fire instead of air and is skipped.
            double radians = Math.toRadians(angle);
            double x = center.getX() + radius * Math.cos(radians);
            double z = center.getZ() + radius * Math.sin(radians);
            
            // Create vertical fire walls
            for (int y = 0; y < 2; y++) {
                Location fireLoc = new Location(center.getWorld(), x, center.getY() + y, z);
                Block block = fireLoc.getBlock();
                if (block.getType() == Material.AIR) {
                    XMaterial.matchXMaterial("FIRE").map(XMaterial::parseMaterial).ifPresent(block::setType);
                    fireRing.add(fireLoc);
                }
            }
        }
        
        // Keep domain active for 120 runs, once per second
        new BukkitRunnable() {
            int ticks = 0;
            int soundTicks = 0;
            
            @Override
            public void run() {
                // The period is 20 ticks, so 120 runs last 2400 ticks, or two minutes. Logging out
                // ends the domain early and still removes the fire.
                if (ticks >= 120 || !player.isOnline()) {
                    // Remove fire
                    for (Location loc : fireRing) {
                        // Every recorded location is set to air whatever it holds now, unlike the
                        // trail cleanup, which clears only blocks that are still fire.
                        loc.getBlock().setType(Material.AIR);
                    }
                    cancel();
                    return;
                }
                
                // Creepy ambient sound every 20 seconds
                if (soundTicks % 20 == 0) {
                    SoundUtil.playCreepyAmbient(center);
                }
                
                // Damage enemies inside domain
                for (Entity entity : player.getWorld().getNearbyEntities(center, radius, radius, radius)) {
                    if (entity instanceof Player && entity != player) {
                        Player target = (Player) entity;
                        // getNearbyEntities searches a box, and this check trims it to a sphere of
                        // radius 5. A player near a box corner, up to about 8.7 blocks away, is
                        // skipped.
                        if (target.getLocation().distance(center) <= radius) {
                            // The damage has no source entity and is applied once per run. A
                            // player who stays inside takes 1 damage each second and is kept
                            // burning with a fresh 60 ticks, which is 3 seconds.
                            target.damage(1);
                            target.setFireTicks(60);
                            
                            // Slowness effect
                            XPotion.matchXPotion("SLOWNESS").map(potion -> potion.buildPotionEffect(20, 1)).ifPresent(target::addPotionEffect);
                            
                            // Creepy sound for affected player
                            if (soundTicks % 40 == 0) {
                                // soundTicks % 40 is zero on runs 0, 40 and 80, so each player
                                // inside hears this at most three times per domain.
                                SoundUtil.playCreepyAmbient(target);
                            }
                        }
                    }
                }
                
                ticks++;
                soundTicks++;
            }
        }.runTaskTimer(plugin, 0, 20);
    }
    
    @Override
    public String getPrimaryName() {
        return "Flame Domain";
    }
    
    @Override
    public String getPrimaryDescription() {
        return "§7Create fire ring that damages and slows enemies";
    }
    
    @Override
    public String getSecondaryName() {
        return "Fire Dash";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Dash forward, damaging first enemy hit";
    }
    
    @Override
    public String getDescription() {
        return "§7Every hit applies burn, immune to fire and lava";
    }
}

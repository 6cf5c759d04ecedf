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
import org.bukkit.util.Vector;

/**
 * Phantom Pulse - Invisibility & Stealth
 * Primary: Phase Mode
 * Secondary: Back Teleport
 */
public class PhantomPulse extends Pulse {
    
    public PhantomPulse(ObdeVel plugin) {
        super(PulseType.PHANTOM, plugin);
    }
    
    @Override
    public void activatePrimary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_PHANTOM_FLAP");
        // 40 bursts of 12 give 480 soul particles.
        XParticle.of("SOUL").ifPresent(particle -> {
            for (int i = 0; i < 40; i++) {
                player.getWorld().spawnParticle(
                    particle.get(),
                    player.getLocation().add(0, 1, 0),
                    12,
                    2, 2, 2,
                    0.1
                );
            }
        });
        // Apply invisibility, speed, and night vision for 3 seconds (60 ticks)
        // Invisibility I
        XPotion.matchXPotion("INVISIBILITY").map(p -> p.buildPotionEffect(60, 0)).ifPresent(player::addPotionEffect);
        // Speed II
        XPotion.matchXPotion("SPEED").map(p -> p.buildPotionEffect(60, 1)).ifPresent(player::addPotionEffect);
        // Night Vision I
        XPotion.matchXPotion("NIGHT_VISION").map(p -> p.buildPotionEffect(60, 0)).ifPresent(player::addPotionEffect);
    }
    
    @Override
    public void activateSecondary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_ENDERMAN_TELEPORT");
        // Find nearest enemy player
        Player nearestEnemy = null;
        double nearestDistance = Double.MAX_VALUE;
        
        // The caster is excluded by getNearbyEntities. The target is the player closest in
        // straight-line distance within a 15-block half-size box.
        for (Entity entity : player.getNearbyEntities(15, 15, 15)) {
            if (entity instanceof Player) {
                double distance = player.getLocation().distance(entity.getLocation());
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearestEnemy = (Player) entity;
                }
            }
        }
        
        if (nearestEnemy != null) {
            // Teleport behind the enemy
            Location enemyLocation = nearestEnemy.getLocation();
            enemyLocation.setPitch(0);
            Vector direction = enemyLocation.getDirection();
            // With the pitch left out, getDirection is the enemy's level unit facing, so the spot
            // is 3 blocks behind them at their feet's height however they look up or down.
            // multiply changes it in place.
            Location behindLocation = nearestEnemy.getLocation().subtract(direction.multiply(3));
            // The enemy's yaw and pitch are copied so the caster ends up facing the same way as
            // the enemy, toward their back.
            behindLocation.setYaw(nearestEnemy.getLocation().getYaw());
            behindLocation.setPitch(nearestEnemy.getLocation().getPitch());
            
            player.teleport(behindLocation);
            
            // Play teleport sound at new location
            SoundUtil.playAbilitySound(player, "ENTITY_ENDERMAN_TELEPORT");
        }
    }
    
    @Override
    public String getPrimaryName() {
        return "Phase Mode";
    }
    
    @Override
    public String getSecondaryName() {
        return "Back Teleport";
    }
    
    @Override
    public String getDescription() {
        return "§7Slight invisibility flicker while moving";
    }
    
    @Override
    public String getPrimaryDescription() {
        return "§7Full invisibility for 3 seconds";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Teleport behind nearest player";
    }
}

/*
 * Gives the Velocity ability pair. The primary flings the caster forward along the look direction
 * with a fixed lift and a speed buff. The secondary finds the closest other player in the same
 * world, within 15 blocks, and throws them upward and toward the caster.
 */
package com.obdevel.pulses.impl;

import com.obdevel.ObdeVel;
import com.obdevel.libs.com.cryptomorin.xseries.XPotion;
import com.obdevel.libs.com.cryptomorin.xseries.particles.XParticle;
import com.obdevel.pulses.Pulse;
import com.obdevel.pulses.PulseType;
import com.obdevel.utils.SoundUtil;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Velocity Pulse - Movement & Mobility
 * Primary: Blink Dash
 * Secondary: Air Launch
 */
public class VelocityPulse extends Pulse {
    
    public VelocityPulse(ObdeVel plugin) {
        super(PulseType.VELOCITY, plugin);
    }
    
    @Override
    public void activatePrimary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_FIREWORK_ROCKET_LAUNCH");
        XParticle.of("CLOUD").ifPresent(particle -> {
            for (int i = 0; i < 20; i++) {
                player.getWorld().spawnParticle(
                    particle.get(),
                    player.getLocation().add(0, 0.5, 0),
                    5,
                    0.5, 0.5, 0.5,
                    0.1
                );
            }
        });
        // Powerful dash forward
        Vector direction = player.getLocation().getDirection();
        // multiply scales the unit look vector in place and setY then overwrites its vertical
        // part, so only the sideways part follows the look. Looking level east gives (3, 0.8, 0),
        // and looking 45 degrees up gives about (2.12, 0.8, 0).
        Vector velocity = direction.multiply(3).setY(0.8);
        player.setVelocity(velocity);
        
        // Brief speed boost
        XPotion.matchXPotion("SPEED").map(p -> p.buildPotionEffect(200, 2)).ifPresent(player::addPotionEffect);
    }
    
    @Override
    public void activateSecondary(Player player) {
        SoundUtil.playAbilitySound(player, "ENTITY_BREEZE_JUMP");
        // Find nearest player within range
        Player nearestPlayer = null;
        double nearestDistance = Double.MAX_VALUE;
        
        // Every player in the caster's world is scanned, not just a box around the caster. The
        // caster is skipped, and the closest player at most 15 blocks away by straight-line
        // distance is kept.
        for (Player target : player.getWorld().getPlayers()) {
            if (target == player) continue;
            
            double distance = player.getLocation().distance(target.getLocation());
            if (distance < nearestDistance && distance <= 15.0) {
                nearestDistance = distance;
                nearestPlayer = target;
            }
        }
        
        if (nearestPlayer != null) {
            // Horizontal push toward the caster
            Vector repulsion = nearestPlayer.getLocation().toVector()
                    .subtract(player.getLocation().toVector()).normalize().multiply(-1);
            repulsion.setY(1.2); // Aggressive upward launch
            // For a target 4 blocks east, normalizing gives (1, 0, 0), flipping gives (-1, 0, 0)
            // and the lift makes (-1, 1.2, 0). Any height difference is inside the normalized
            // vector before setY replaces it, so a target above the caster gets a smaller sideways
            // push.
            nearestPlayer.setVelocity(repulsion);
            
            // Play creepy sound
            SoundUtil.playCreepyAmbient(nearestPlayer);
        }
    }
    
    @Override
    public String getPrimaryName() {
        return "Blink Dash";
    }
    
    @Override
    public String getSecondaryName() {
        return "Air Launch";
    }
    
    @Override
    public String getDescription() {
        return "§7Permanent speed boost";
    }
    
    @Override
    public String getPrimaryDescription() {
        return "§7Instant dash forward with speed boost";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Launch nearest player upward";
    }
}

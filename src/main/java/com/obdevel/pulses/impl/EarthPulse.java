package com.obdevel.pulses.impl;

import com.obdevel.ObdeVel;
import com.obdevel.libs.com.cryptomorin.xseries.XMaterial;
import com.obdevel.libs.com.cryptomorin.xseries.XPotion;
import com.obdevel.libs.com.cryptomorin.xseries.particles.XParticle;
import com.obdevel.pulses.Pulse;
import com.obdevel.pulses.PulseType;
import com.obdevel.utils.SoundUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Earth Pulse - Stone walls and ground spikes
 */
public class EarthPulse extends Pulse {
    
    // The blocks that standing walls hold, by block location, with the state each had before
    private final Map<Location, BlockState> storedBlocks = new HashMap<>();
    
    public EarthPulse(ObdeVel plugin) {
        super(PulseType.EARTH, plugin);
    }
    
    @Override
    public void activatePrimary(Player player) {
        // Play earth rumble sound
        SoundUtil.playAbilitySound(player, "ENTITY_RAVAGER_ROAR");
        
        // Spawn earth particles
        XParticle.of("BLOCK_CRACK").ifPresent(particle -> {
            // 40 loops of 15 particles spread flat: 3 blocks wide horizontally and 0.5 vertically,
            // just above the feet.
            for (int i = 0; i < 40; i++) {
                player.getWorld().spawnParticle(
                    particle.get(),
                    player.getLocation().add(0, 0.2, 0),
                    15,
                    3, 0.5, 3,
                    0.1,
                    Material.STONE.createBlockData()
                );
            }
        });
        
        // Create stone walls
        final Location location = player.getLocation();
        final int radius = 5;
        final List<Location> walls = new ArrayList<>();
        
        // Build wall segments in a circle
        for (int angle = 0; angle < 360; angle += 15) {
            double radians = Math.toRadians(angle);
            double x = location.getX() + radius * Math.cos(radians);
            double z = location.getZ() + radius * Math.sin(radians);

            for (int height = 0; height < 3; height++) {
                Location wallLoc = new Location(location.getWorld(), x, location.getY() + height, z);

                Block block = wallLoc.getBlock();
                BlockState originalState = block.getState();
                // Recorded before replacing, under the block's own location, which is the one
                // added to walls so the lookup at removal finds it. A block that a standing wall
                // already holds is left to that wall, which recorded what was there before it.
                if (storedBlocks.putIfAbsent(originalState.getLocation(), originalState) != null) continue;

                // If STONE doesn't resolve, the block is left as it was but is still recorded and
                // restored.
                XMaterial.matchXMaterial("STONE").map(XMaterial::parseMaterial).ifPresent(block::setType);

                walls.add(originalState.getLocation());
            }
        }
        
        // Remove walls after 6 seconds
        new BukkitRunnable() {
            // Runs after 120 ticks (6 seconds). Every wall location was recorded by this cast, and
            // only this cast's entries leave storedBlocks, so walls still standing keep theirs.
            public void run() {
                for (Location wall : walls) {
                    storedBlocks.remove(wall).update(true);
                }
            }
        }.runTaskLater(plugin, 120);
        
        // Apply resistance effect
        XPotion.matchXPotion("RESISTANCE").map(potion -> potion.buildPotionEffect(120, 2)).ifPresent(player::addPotionEffect);
    }
    
    @Override
    public void activateSecondary(Player player) {
        // Play ravager attack sound
        SoundUtil.playAbilitySound(player, "ENTITY_RAVAGER_ATTACK");
        
        // Create ground spikes in a line
        Vector direction = player.getLocation().getDirection();
        
        // Samples 8 points, 1 to 8 blocks along the look direction, including its vertical part.
        // The ±2 boxes overlap, so one target can match several points in a single cast.
        for (int distance = 1; distance <= 8; distance++) {
            final Location spikeLocation = player.getLocation().add(direction.clone().multiply(distance));
            
            XParticle.of("BLOCK_CRACK").ifPresent(particle -> player.getWorld().spawnParticle(
                particle.get(),
                spikeLocation,
                10,
                0.5, 0.5, 0.5,
                0.1,
                Material.STONE.createBlockData()
            ));
            
            // Damage and knock up entities at this location
            for (Entity entity : player.getWorld().getNearbyEntities(spikeLocation, 2, 2, 2)) {
                if (entity instanceof Player && entity != player) {
                    Player target = (Player) entity;
                    target.damage(5, player);
                    // Replaces the velocity with a straight upward launch and discards any
                    // horizontal motion.
                    target.setVelocity(new Vector(0, 1.5, 0));
                    
                    // Creepy sound for affected player
                    SoundUtil.playCreepyAmbient(target);
                }
            }
        }
    }
    
    @Override
    public String getPrimaryName() {
        return "Earth Domain";
    }
    
    @Override
    public String getPrimaryDescription() {
        return "§7Raise stone walls, gain resistance";
    }
    
    @Override
    public String getSecondaryName() {
        return "Ground Spikes";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Spikes emerge in line, damage and knockup";
    }
    
    @Override
    public String getDescription() {
        return "§7Reduced knockback by 40%";
    }
}

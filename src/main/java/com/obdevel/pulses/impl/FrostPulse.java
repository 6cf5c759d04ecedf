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
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Frost Pulse - Ice & Slow
 * Primary: Ice Domain
 * Secondary: Hard Freeze
 */
public class FrostPulse extends Pulse {
    
    // Store original blocks for restoration after Ice Domain expires
    private final Map<Location, BlockState> storedBlocks;
    
    /**
     * One map serves this instance. It is keyed by the block location under the domain and holds
     * the block state seen before the ice was placed.
     */
    public FrostPulse(ObdeVel plugin) {
        super(PulseType.FROST, plugin);
        this.storedBlocks = new HashMap<>();
    }
    
    @Override
    public void activatePrimary(Player player) {
        SoundUtil.playAbilitySound(player, "BLOCK_GLASS_BREAK");
        // The particles spawn only when SNOWFLAKE resolves on the running server version. There
        // are 45 bursts of 12, so 540 particles in total.
        XParticle.of("SNOWFLAKE").ifPresent(particle -> {
            for (int i = 0; i < 45; i++) {
                player.getWorld().spawnParticle(
                    particle.get(),
                    player.getLocation().add(0, 1, 0),
                    12,
                    3, 3, 3,
                    0.1
                );
            }
        });
        // The centre is captured once, so the domain stays where it was cast even if the caster
        // walks away.
        Location center = player.getLocation();
        int radius = 5;
        
        // Convert ground to packed ice and store original blocks
        List<Location> iceBlocks = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // This keeps a circular footprint. For example, (3,4) is exactly 5 away and is
                // iced, while (4,4) is about 5.66 away and is skipped.
                double distance = Math.sqrt(dx * dx + dz * dz);
                if (distance <= radius) {
                    // The y offset of -1 targets the block the caster stands on, not the air at
                    // foot level.
                    Location loc = center.clone().add(dx, -1, dz);
                    Block block = loc.getBlock();
                    
                    // Store original block, contents and data too. A block that a standing
                    // domain already holds is left to that domain, which recorded what was there
                    // before it.
                    BlockState originalState = block.getState();
                    if (storedBlocks.putIfAbsent(originalState.getLocation(), originalState) != null) continue;
                    // If PACKED_ICE does not resolve, the block keeps its type but is still
                    // recorded, so the restore writes the same type back.
                    XMaterial.matchXMaterial("PACKED_ICE").map(XMaterial::parseMaterial).ifPresent(block::setType);
                    iceBlocks.add(originalState.getLocation());
                }
            }
        }
        
        // Apply effects to entities in area - 10 seconds total (200 ticks)
        new BukkitRunnable() {
            int ticks = 0;
            int soundTicks = 0;
            
            @Override
            public void run() {
                // This runs for up to 200 one-tick runs (10 s) or until the caster goes offline.
                // Either way it falls through to the block restore below.
                if (ticks < 200 && player.isOnline()) {
                    // Play creepy ambient every second
                    if (soundTicks % 20 == 0) {
                        SoundUtil.playCreepyAmbient(center);
                    }
                    
                    // Apply slowness and freezing to nearby players
                    for (Entity entity : player.getWorld().getNearbyEntities(center, radius, radius, radius)) {
                        if (entity instanceof Player && entity != player) {
                            // The 40-tick Slowness II and the 100 freeze ticks are reapplied every
                            // tick, so they linger about 2 s and 5 s after a target leaves.
                            Player target = (Player) entity;
                            
                            // Apply slowness
                            XPotion.matchXPotion("SLOWNESS").map(p -> p.buildPotionEffect(40, 1)).ifPresent(target::addPotionEffect);
                            
                            // Apply freeze effect
                            target.setFreezeTicks(100);
                            
                            // Creepy ambient every 2 seconds
                            if (soundTicks % 40 == 0) {
                                SoundUtil.playCreepyAmbient(target);
                            }
                            
                            // Briefly stop the target
                            if (ticks % 60 == 0) { // Every 3 seconds
                                // The velocity is captured before it is zeroed so it can be put
                                // back 20 ticks later, but only if the target is still online.
                                Vector currentVelocity = target.getVelocity();
                                target.setVelocity(new Vector(0, 0, 0));
                                
                                // Restore the previous velocity after a second
                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        if (target.isOnline()) {
                                            target.setVelocity(currentVelocity);
                                        }
                                    }
                                }.runTaskLater(plugin, 20);
                            }
                        }
                    }
                    
                    ticks++;
                    soundTicks++;
                } else {
                    // Restore ground blocks. Every location was recorded by this cast, and only
                    // this cast's entries leave storedBlocks, so domains still standing keep
                    // theirs.
                    for (Location loc : iceBlocks) {
                        storedBlocks.remove(loc).update(true);
                    }
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0, 1);
    }
    
    @Override
    public void activateSecondary(Player player) {
        SoundUtil.playAbilitySound(player, "BLOCK_GLASS_BREAK");
        
        // Find nearest player within 10 blocks
        Player nearestPlayer = null;
        double nearestDistance = Double.MAX_VALUE;
        
        // Entity.getNearbyEntities excludes the caster. The search is a box, so the nearest player
        // can be up to about 17.3 blocks away diagonally.
        for (Entity entity : player.getNearbyEntities(10, 10, 10)) {
            if (entity instanceof Player) {
                double distance = player.getLocation().distance(entity.getLocation());
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearestPlayer = (Player) entity;
                }
            }
        }
        
        if (nearestPlayer != null) {
            final Player target = nearestPlayer;
            // Freeze the player
            target.setFreezeTicks(300);
            
            // Play creepy sound
            SoundUtil.playCreepyAmbient(target);
            
            // Prevent movement for 1.5 seconds
            new BukkitRunnable() {
                int ticks = 0;
                
                @Override
                public void run() {
                    // The velocity is zeroed every tick for 30 ticks (1.5 s). The loop stops early
                    // if the target disconnects.
                    if (ticks < 30 && target.isOnline()) {
                        target.setVelocity(new Vector(0, 0, 0));
                        ticks++;
                    } else {
                        cancel();
                    }
                }
            }.runTaskTimer(plugin, 0, 1);
        }
    }
    
    @Override
    public String getPrimaryName() {
        return "Ice Domain";
    }
    
    @Override
    public String getSecondaryName() {
        return "Hard Freeze";
    }
    
    @Override
    public String getDescription() {
        return "§7Hits apply slowness for 1.5 seconds";
    }
    
    @Override
    public String getPrimaryDescription() {
        return "§7Ice ground, slow and freeze enemies";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Fully freeze target player for 1.5 seconds";
    }
}

package com.obdevel.pulses.impl;

import com.obdevel.ObdeVel;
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
 * Darkness Pulse - Shadow creation and blindness
 */
public class DarknessPulse extends Pulse {
    
    // The blocks that standing domes hold, by block location, with the state each had before
    private final Map<Location, BlockState> storedBlocks = new HashMap<>();
    
    public DarknessPulse(ObdeVel plugin) {
        super(PulseType.DARKNESS, plugin);
    }
    
    @Override
    public void activatePrimary(Player player) {
        // Play warden sonic boom sound
        SoundUtil.playAbilitySound(player, "ENTITY_WARDEN_SONIC_BOOM");
        
        // Spawn dark particles
        XParticle.of("SQUID_INK").ifPresent(particle -> {
            for (int i = 0; i < 40; i++) {
                player.getWorld().spawnParticle(
                    particle.get(),
                    player.getLocation().add(0, 1, 0),
                    10,
                    3, 3, 3,
                    0.1
                );
            }
        });
        
        // Create obsidian dome
        createObsidianDome(player);
    }
    
    /**
     * Replaces a hollow spherical shell around the caster with obsidian and records each block's
     * previous state. Domain effects start only once the whole shell is placed.
     */
    private void createObsidianDome(Player player) {
        final Location center = player.getLocation();
        final int radius = 10;
        final List<BlockData> domeBlocks = new ArrayList<>();
        
        // Build dome shape
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // Keeps offsets whose distance lies in [9, 10]. For example, (10,0,0) gives 10
                    // and is kept. (6,6,6) gives about 10.39 and (5,5,5) about 8.66, so both are
                    // dropped.
                    double distance = Math.sqrt(x * x + y * y + z * z);
                    if (distance <= radius && distance >= radius - 1) {
                        Location blockLoc = center.clone().add(x, y, z);
                        Block block = blockLoc.getBlock();
                        BlockState originalState = block.getState();

                        // The original state (contents and data too) is captured before any block
                        // is changed, so restore can put back what was there at cast time. A block
                        // that an earlier dome still holds is left to that dome, which recorded
                        // what was there before it.
                        if (storedBlocks.putIfAbsent(originalState.getLocation(), originalState) != null) continue;
                        domeBlocks.add(new BlockData(blockLoc, originalState));
                    }
                }
            }
        }
        
        // Build dome in batches of 150 blocks per tick
        new BukkitRunnable() {
            int index = 0;
            
            @Override
            public void run() {
                int batchSize = 150;
                
                for (int i = 0; i < batchSize && index < domeBlocks.size(); i++) {
                    BlockData data = domeBlocks.get(index);
                    data.getLocation().getBlock().setType(Material.OBSIDIAN);
                    
                    index++;
                }
                
                // Reached on the run that places the last block. With an empty list it is reached
                // on the first run.
                if (index >= domeBlocks.size()) {
                    cancel();
                    
                    // Start domain effects
                    startDomainEffects(player, center, radius, domeBlocks);
                }
            }
        }.runTaskTimer(plugin, 0, 1);
    }
    
    /**
     * Applies domain effects for 120 one-tick runs (6 seconds), then hands the recorded blocks to
     * restoreBlocks.
     */
    private void startDomainEffects(Player player, final Location center, final int radius, final List<BlockData> blocks) {
        // Apply effects every tick for 6 seconds
        new BukkitRunnable() {
            int ticks = 0;
            int soundTicks = 0;
            
            @Override
            public void run() {
                // restoreBlocks starts its own timer, so this task ends while the shell is removed
                // over the following ticks.
                if (ticks >= 120) {
                    // Restore blocks
                    restoreBlocks(blocks);
                    cancel();
                    return;
                }
                
                // Creepy ambient sound every second
                if (soundTicks % 20 == 0) {
                    SoundUtil.playCreepyAmbient(center);
                }
                
                // The query is a ±10 cube. Only other players are affected, not mobs and not the
                // caster.
                for (Entity entity : player.getWorld().getNearbyEntities(center, radius, radius, radius)) {
                    if (entity instanceof Player && entity != player) {
                        final Player target = (Player) entity;
                        
                        // Blindness while inside the domain
                        XPotion.matchXPotion("BLINDNESS").map(potion -> potion.buildPotionEffect(40, 1)).ifPresent(target::addPotionEffect);
                        
                        // Pull to center
                        if (target.getLocation().distance(center) >= radius - 2) {
                            // Pulls back only players 8 or more blocks from center, at speed 0.5.
                            // The corners of the cube lie outside the sphere and also count.
                            Vector pull = center.toVector().subtract(target.getLocation().toVector()).normalize();
                            target.setVelocity(pull.multiply(0.5));
                        }
                        
                        // Creepy sound every 2 seconds for affected players
                        if (soundTicks % 40 == 0) {
                            SoundUtil.playCreepyAmbient(target);
                        }
                    }
                }
                
                ticks++;
                soundTicks++;
            }
        }.runTaskTimer(plugin, 0, 1); // Run every tick
    }
    
    @Override
    public void activateSecondary(Player player) {
        // Play warden heartbeat
        SoundUtil.playAbilitySound(player, "ENTITY_WARDEN_HEARTBEAT");
        
        // Spawn smoke particles
        XParticle.of("SMOKE_LARGE").ifPresent(particle -> {
            for (int i = 0; i < 30; i++) {
                player.getWorld().spawnParticle(
                    particle.get(),
                    player.getLocation().add(0, 1, 0),
                    8,
                    3, 3, 3,
                    0.15
                );
            }
        });
        
        // Pull enemies and root them
        pullEnemies(player);
    }
    
    /**
     * Pulls other players in a ±6 cube toward where the caster stood at cast time. Each target is
     * then stopped once, 20 ticks later.
     */
    private void pullEnemies(Player player) {
        final Location location = player.getLocation();
        final int range = 6;
        
        for (Entity entity : player.getWorld().getNearbyEntities(location, range, range, range)) {
            if (entity instanceof Player && entity != player) {
                final Player target = (Player) entity;
                
                // Pull toward player
                Vector pull = location.toVector().subtract(target.getLocation().toVector()).normalize();
                target.setVelocity(pull.multiply(0.8));
                
                // Creepy sound when grabbed
                SoundUtil.playCreepyAmbient(target);
                
                // Stop them after 1 second
                new BukkitRunnable() {
                    public void run() {
                        // A single zeroing of velocity after 20 ticks. Nothing holds the target in
                        // place before or after it.
                        target.setVelocity(new Vector(0, 0, 0));
                    }
                }.runTaskLater(plugin, 20);
            }
        }
    }
    
    /**
     * Puts back each recorded state at 150 blocks per tick, in the order the shell was built.
     */
    private void restoreBlocks(List<BlockData> blocks) {
        new BukkitRunnable() {
            int index = 0;
            
            @Override
            public void run() {
                int batchSize = 150;
                
                for (int i = 0; i < batchSize && index < blocks.size(); i++) {
                    BlockData data = blocks.get(index);
                    // Restores the state seen when the shell was measured and overwrites anything
                    // changed since then.
                    data.getOriginalState().update(true);
                    storedBlocks.remove(data.getOriginalState().getLocation());

                    index++;
                }
                
                if (index >= blocks.size()) {
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0, 1);
    }
    
    @Override
    public String getPrimaryName() {
        return "Shadow Domain";
    }
    
    @Override
    public String getPrimaryDescription() {
        return "§7Create obsidian dome that blinds enemies";
    }
    
    @Override
    public String getSecondaryName() {
        return "Void Grip";
    }
    
    @Override
    public String getSecondaryDescription() {
        return "§7Pull enemies and root them for 1 second";
    }
    
    @Override
    public String getDescription() {
        return "§7Nearby enemies get blindness pulses, permanent night vision";
    }
    
    /**
     * Pairs a block location with the state it had before the dome, so restore puts back its
     * type, data and contents.
     */
    private static class BlockData {
        private final Location location;
        private final BlockState originalState;
        
        public BlockData(Location location, BlockState originalState) {
            this.location = location;
            this.originalState = originalState;
        }
        
        public Location getLocation() { return location; }
        public BlockState getOriginalState() { return originalState; }
    }
}

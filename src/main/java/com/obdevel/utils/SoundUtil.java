package com.obdevel.utils;

import com.obdevel.libs.com.cryptomorin.xseries.XSound;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class SoundUtil {
    private static final Random random = new Random();
    
    // Creepy Minecraft sounds for unsettling atmosphere
    private static final String[] CREEPY_SOUNDS = {
        "AMBIENT_CAVE",
        "ENTITY_ENDERMAN_AMBIENT",
        "ENTITY_WARDEN_AMBIENT",
        "BLOCK_RESPAWN_ANCHOR_AMBIENT"
    };
    
    /**
     * Plays a random creepy sound at a player's location
     */
    public static void playCreepyAmbient(Player player) {
        // nextInt(length) gives 0 to length-1, so each of the four names is equally likely.
        String soundName = CREEPY_SOUNDS[random.nextInt(CREEPY_SOUNDS.length)];
        float pitch = 0.6f + random.nextFloat() * 0.6f; // 0.6 - 1.2 pitch variation
        
        // A name unknown to the running server gives an empty Optional, and no sound plays. A
        // volume above 1.0 widens the hearing range.
        XSound.matchXSound(soundName).ifPresent(sound -> 
            sound.play(player.getLocation(), 1.2f, pitch));
    }
    
    /**
     * Plays a random creepy sound at a location
     */
    public static void playCreepyAmbient(Location location) {
        String soundName = CREEPY_SOUNDS[random.nextInt(CREEPY_SOUNDS.length)];
        float pitch = 0.6f + random.nextFloat() * 0.6f; // 0.6 - 1.2 pitch variation
        
        XSound.matchXSound(soundName).ifPresent(sound -> 
            sound.play(location, 1.2f, pitch));
    }
    
    /**
     * Plays a random creepy sound at an entity's location
     */
    public static void playCreepyAmbient(LivingEntity entity) {
        // A Player argument picks the Player overload, the more specific type. An entity that is
        // not a LivingEntity needs the Location form.
        String soundName = CREEPY_SOUNDS[random.nextInt(CREEPY_SOUNDS.length)];
        float pitch = 0.6f + random.nextFloat() * 0.6f; // 0.6 - 1.2 pitch variation
        
        XSound.matchXSound(soundName).ifPresent(sound -> 
            sound.play(entity.getLocation(), 1.2f, pitch));
    }
    
    /**
     * Plays an ability sound with creepy ambience
     */
    public static void playAbilitySound(Player player, String abilitySoundName) {
        // Every cast plays two sounds: the named one at the player and a random creepy one.
        XSound.matchXSound(abilitySoundName).ifPresent(sound -> sound.play(player));
        playCreepyAmbient(player);
    }
}

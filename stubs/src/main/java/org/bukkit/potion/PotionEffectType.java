// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The vanilla effect types with their vanilla ids. */
public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = of(1, "SPEED");
    public static final PotionEffectType SLOWNESS = of(2, "SLOWNESS");
    public static final PotionEffectType HASTE = of(3, "HASTE");
    public static final PotionEffectType MINING_FATIGUE = of(4, "MINING_FATIGUE");
    public static final PotionEffectType STRENGTH = of(5, "STRENGTH");
    public static final PotionEffectType INSTANT_HEALTH = of(6, "INSTANT_HEALTH");
    public static final PotionEffectType INSTANT_DAMAGE = of(7, "INSTANT_DAMAGE");
    public static final PotionEffectType JUMP_BOOST = of(8, "JUMP_BOOST");
    public static final PotionEffectType NAUSEA = of(9, "NAUSEA");
    public static final PotionEffectType REGENERATION = of(10, "REGENERATION");
    public static final PotionEffectType RESISTANCE = of(11, "RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = of(12, "FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = of(13, "WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = of(14, "INVISIBILITY");
    public static final PotionEffectType BLINDNESS = of(15, "BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = of(16, "NIGHT_VISION");
    public static final PotionEffectType HUNGER = of(17, "HUNGER");
    public static final PotionEffectType WEAKNESS = of(18, "WEAKNESS");
    public static final PotionEffectType POISON = of(19, "POISON");
    public static final PotionEffectType WITHER = of(20, "WITHER");
    public static final PotionEffectType HEALTH_BOOST = of(21, "HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = of(22, "ABSORPTION");
    public static final PotionEffectType SATURATION = of(23, "SATURATION");
    public static final PotionEffectType GLOWING = of(24, "GLOWING");
    public static final PotionEffectType LEVITATION = of(25, "LEVITATION");
    public static final PotionEffectType LUCK = of(26, "LUCK");
    public static final PotionEffectType UNLUCK = of(27, "UNLUCK");
    public static final PotionEffectType SLOW_FALLING = of(28, "SLOW_FALLING");
    public static final PotionEffectType CONDUIT_POWER = of(29, "CONDUIT_POWER");
    public static final PotionEffectType DOLPHINS_GRACE = of(30, "DOLPHINS_GRACE");
    public static final PotionEffectType BAD_OMEN = of(31, "BAD_OMEN");
    public static final PotionEffectType HERO_OF_THE_VILLAGE = of(32, "HERO_OF_THE_VILLAGE");
    public static final PotionEffectType DARKNESS = of(33, "DARKNESS");
    public static final PotionEffectType TRIAL_OMEN = of(34, "TRIAL_OMEN");
    public static final PotionEffectType RAID_OMEN = of(35, "RAID_OMEN");
    public static final PotionEffectType WIND_CHARGED = of(36, "WIND_CHARGED");
    public static final PotionEffectType WEAVING = of(37, "WEAVING");
    public static final PotionEffectType OOZING = of(38, "OOZING");
    public static final PotionEffectType INFESTED = of(39, "INFESTED");

    private final int id;
    private final String name;

    private PotionEffectType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    private static PotionEffectType of(int id, String name) {
        PotionEffectType type = new PotionEffectType(id, name) {
        };
        BY_NAME.put(name, type);
        return type;
    }

    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Gives the bare name, which Bukkit's types do not, so a printed type shows only its name
        // here.
        return name;
    }
}

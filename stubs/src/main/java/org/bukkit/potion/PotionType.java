// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit.potion;

public enum PotionType {
    WATER(null), SWIFTNESS(PotionEffectType.SPEED), SLOWNESS(PotionEffectType.SLOWNESS),
    STRENGTH(PotionEffectType.STRENGTH), HEALING(PotionEffectType.INSTANT_HEALTH),
    HARMING(PotionEffectType.INSTANT_DAMAGE), LEAPING(PotionEffectType.JUMP_BOOST),
    REGENERATION(PotionEffectType.REGENERATION), FIRE_RESISTANCE(PotionEffectType.FIRE_RESISTANCE),
    WATER_BREATHING(PotionEffectType.WATER_BREATHING), INVISIBILITY(PotionEffectType.INVISIBILITY),
    NIGHT_VISION(PotionEffectType.NIGHT_VISION), WEAKNESS(PotionEffectType.WEAKNESS),
    POISON(PotionEffectType.POISON), LUCK(PotionEffectType.LUCK), SLOW_FALLING(PotionEffectType.SLOW_FALLING);

    private final PotionEffectType effect;

    PotionType(PotionEffectType effect) {
        this.effect = effect;
    }

    public static PotionType getByEffect(PotionEffectType effectType) {
        for (PotionType type : values()) {
            if (type.effect == effectType) {
                return type;
            }
        }
        // An effect that no potion type carries gives WATER here, unlike Bukkit, which gives null
        // and keeps WATER for a null effect.
        return WATER;
    }
}

package com.obdevel.items;

import com.obdevel.ObdeVel;
import com.obdevel.libs.com.cryptomorin.xseries.XMaterial;
import com.obdevel.pulses.Pulse;
import com.obdevel.pulses.PulseType;
import com.obdevel.pulses.impl.BreezePulse;
import com.obdevel.pulses.impl.DarknessPulse;
import com.obdevel.pulses.impl.EarthPulse;
import com.obdevel.pulses.impl.FirePulse;
import com.obdevel.pulses.impl.FrostPulse;
import com.obdevel.pulses.impl.OceanPulse;
import com.obdevel.pulses.impl.PhantomPulse;
import com.obdevel.pulses.impl.ThunderPulse;
import com.obdevel.pulses.impl.VelocityPulse;
import com.obdevel.pulses.impl.VenomPulse;
import com.obdevel.pulses.impl.VitalPulse;
import com.obdevel.pulses.impl.VoidPulse;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Registers the core recipe and one shaped recipe per PulseType, keeping the keys so they can be
 * removed again.
 */
public class RecipeManager {

    private final ObdeVel plugin;
    private final PulseItemFactory itemFactory;
    private final Map<PulseType, NamespacedKey> recipeKeys;

    public RecipeManager(ObdeVel plugin) {
        this.plugin = plugin;
        this.itemFactory = new PulseItemFactory(plugin);
        this.recipeKeys = new HashMap<>();
    }

    public void registerRecipes() {
        // Pulse Core recipe
        registerPulseCoreRecipe();

        // Pulse-specific recipes (Core + 8 specific items)
        registerPulseRecipes();
    }

    public void unregisterRecipes() {
        // Only types whose result item was built have a key here. Skipped types have nothing to
        // remove.
        for (NamespacedKey key : recipeKeys.values()) {
            Bukkit.removeRecipe(key);
        }
        // Remove pulse core recipe
        Bukkit.removeRecipe(new NamespacedKey(plugin, "pulse_core"));
    }

    private void registerPulseCoreRecipe() {
        // The result is a plain nether star with no pulse tag. Example: 4 crying obsidian, 4 end
        // crystals and 1 nether star craft 1 nether star.
        ItemStack coreItem = XMaterial.matchXMaterial("NETHER_STAR").map(XMaterial::parseItem).orElse(null);
        if (coreItem == null) return;
        // A server version without one of the materials skips the recipe instead of throwing.
        Material cryingObsidian = XMaterial.matchXMaterial("CRYING_OBSIDIAN").map(XMaterial::parseMaterial).orElse(null);
        Material endCrystal = XMaterial.matchXMaterial("END_CRYSTAL").map(XMaterial::parseMaterial).orElse(null);
        if (cryingObsidian == null || endCrystal == null) return;

        NamespacedKey key = new NamespacedKey(plugin, "pulse_core");
        ShapedRecipe recipe = new ShapedRecipe(key, coreItem);
        recipe.shape(
                "CBC",
                "BNB",
                "CBC"
        );

        recipe.setIngredient('C', cryingObsidian);
        recipe.setIngredient('B', endCrystal);
        recipe.setIngredient('N', XMaterial.matchXMaterial("NETHER_STAR").map(XMaterial::parseMaterial).orElse(null));

        Bukkit.addRecipe(recipe);
    }

    /**
     * Each Pulse instance here is only passed to the factory to fill the result item's lore.
     */
    private void registerPulseRecipes() {
        // Fire Pulse: Core + Blaze Rods
        registerPulseRecipe(PulseType.FIRE, new FirePulse(plugin), "BLAZE_ROD", "FIRE_CHARGE");

        // Darkness Pulse: Core + Wither Skeleton Skulls
        registerPulseRecipe(PulseType.DARKNESS, new DarknessPulse(plugin), "WITHER_SKELETON_SKULL", "SCULK");

        // Ocean Pulse: Core + Hearts of the Sea
        registerPulseRecipe(PulseType.OCEAN, new OceanPulse(plugin), "HEART_OF_THE_SEA", "PRISMARINE_CRYSTALS");

        // Vital Pulse: Core + Golden Apples
        registerPulseRecipe(PulseType.VITAL, new VitalPulse(plugin), "GOLDEN_APPLE", "TOTEM_OF_UNDYING");

        // Velocity Pulse: Core + Feathers
        registerPulseRecipe(PulseType.VELOCITY, new VelocityPulse(plugin), "FEATHER", "PHANTOM_MEMBRANE");

        // Breeze Pulse: Core + Breeze Rods
        registerPulseRecipe(PulseType.BREEZE, new BreezePulse(plugin), "BREEZE_ROD", "WIND_CHARGE");

        // Thunder Pulse: Core + Lightning Rods
        registerPulseRecipe(PulseType.THUNDER, new ThunderPulse(plugin), "LIGHTNING_ROD", "COPPER_BLOCK");

        // Earth Pulse: Core + Deepslate
        registerPulseRecipe(PulseType.EARTH, new EarthPulse(plugin), "DEEPSLATE", "ECHO_SHARD");

        // Frost Pulse: Core + Blue Ice
        registerPulseRecipe(PulseType.FROST, new FrostPulse(plugin), "BLUE_ICE", "PACKED_ICE");

        // Venom Pulse: Core + Spider Eyes
        registerPulseRecipe(PulseType.VENOM, new VenomPulse(plugin), "SPIDER_EYE", "FERMENTED_SPIDER_EYE");

        // Void Pulse: Core + Ender Pearls
        registerPulseRecipe(PulseType.VOID, new VoidPulse(plugin), "ENDER_PEARL", "ENDER_EYE");

        // Phantom Pulse: Core + Phantom Membranes
        registerPulseRecipe(PulseType.PHANTOM, new PhantomPulse(plugin), "PHANTOM_MEMBRANE", "ELYTRA");
    }

    private void registerPulseRecipe(PulseType type, Pulse pulse, String surroundItem, String extraItem) {
        // A null result, or a surround material this server version lacks, skips this type
        // entirely, and no key is recorded.
        ItemStack result = itemFactory.createPulseItem(type, pulse);
        if (result == null) return;
        Material surround = XMaterial.matchXMaterial(surroundItem).map(XMaterial::parseMaterial).orElse(null);
        if (surround == null) return;

        // Example: PulseType.FIRE gives the key "pulse_fire" in this plugin's namespace.
        NamespacedKey key = new NamespacedKey(plugin, "pulse_" + type.name().toLowerCase());
        // Recorded before addRecipe so unregisterRecipes can find it. A repeated type overwrites
        // its earlier entry.
        recipeKeys.put(type, key);

        ShapedRecipe recipe = new ShapedRecipe(key, result);
        // Eight surround items ring a single nether star in the centre.
        recipe.shape(
                "AAA",
                "ANA",
                "AAA"
        );

        recipe.setIngredient('A', surround);
        recipe.setIngredient('N', XMaterial.matchXMaterial("NETHER_STAR").map(XMaterial::parseMaterial).orElse(null));

        Bukkit.addRecipe(recipe);
    }

    public PulseItemFactory getItemFactory() {
        return itemFactory;
    }
}

// Stand-in for the Bukkit/Paper server API (stubs/): the server side of it, on an in-memory world.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/** An online player, and what the console lines make it do. */
public final class PlayerImpl extends EntityImpl implements Player {
    private final StandInServer server;
    private final String name;
    private final PlayerInventoryImpl inventory;
    private final InventoryImpl crafting = new InventoryImpl("Crafting", 5);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final AttributeInstance knockbackResistance = new AttributeInstance() {
        private double value;

        @Override
        public double getBaseValue() {
            return value;
        }

        @Override
        public void setBaseValue(double value) {
            this.value = value;
        }
    };
    private InventoryImpl open;
    private ItemStack cursor;
    private double health = 20;
    private double lastDamage;
    private int noDamageTicks;
    private boolean sneaking;
    boolean op;

    PlayerImpl(StandInServer server, String name, Location spawn) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), spawn);
        this.server = server;
        this.name = name;
        this.inventory = new PlayerInventoryImpl(name + "'s inventory");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name + " message: " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        return server.hasPermission(op, permission);
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The fade and stay times are ignored; Paper shows the title for those ticks.
        server.print(name + " title: " + ChatColor.stripColor(title) + " | " + ChatColor.stripColor(subtitle));
    }

    @Override
    public void sendActionBar(Component message) {
        String text = message instanceof TextComponent t ? t.content() : message.toString();
        server.print(name + " action bar: " + ChatColor.stripColor(text));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored; on Paper the sound plays at that location with
        // that volume and pitch.
        server.print(name + " sound: " + sound);
    }

    @Override
    public PlayerInventoryImpl getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        Inventory top = top();
        return () -> top;
    }

    /** The open inventory, or the player's own crafting grid when none is open. */
    private Inventory top() {
        return open != null ? open : crafting;
    }

    /** Into the inventory; what does not fit drops at the player's feet. */
    private void give(ItemStack item) {
        inventory.addItem(item).values().forEach(left -> getWorld().dropItem(getLocation(), left));
    }

    /** As on Paper, a view already open is closed first; a cancelled open event opens nothing. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        if (server.callEvent(new InventoryOpenEvent(this, inventory)).isCancelled()) {
            return null;
        }
        open = (InventoryImpl) inventory;
        server.print(name + " inventory opened: " + open.getTitle() + " | " + open.describe());
        return getOpenInventory();
    }

    @Override
    public void closeInventory() {
        if (open == null) {
            return;
        }
        InventoryImpl closing = open;
        server.callEvent(new InventoryCloseEvent(this, closing));
        open = null;
        server.print(name + " inventory closed: " + closing.getTitle());
        if (cursor != null) {
            give(cursor);
            cursor = null;
        }
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health value (" + health + ") must be between 0 and " + getMaxHealth());
        }
        this.health = health;
        if (health == 0) {
            // Dying also respawns the player at once (see die), whereas on Paper the player stays
            // dead until respawning.
            die();
        }
    }

    @Override
    public double getMaxHealth() {
        // Fixed at 20; Bukkit takes it from the player's max health attribute.
        return 20;
    }

    @Override
    public void damage(double amount) {
        // No damage event fires for damage without a source; on Paper it still calls
        // EntityDamageEvent.
        hurt(amount, null);
    }

    @Override
    public void damage(double amount, Entity source) {
        hurt(amount, source);
    }

    /**
     * As in vanilla, for 10 ticks after a hit only the part of a bigger hit that exceeds it counts; as on
     * Paper, damage from an entity fires EntityDamageByEntityEvent first. False when nothing was dealt.
     */
    private boolean hurt(double amount, Entity source) {
        boolean invulnerable = noDamageTicks > 10;
        double dealt = invulnerable ? amount - lastDamage : amount;
        if (dealt <= 0) {
            return false;
        }
        if (!invulnerable) {
            lastDamage = amount;
            noDamageTicks = 20;
        }
        if (source != null && server.callEvent(new EntityDamageByEntityEvent(source, this)).isCancelled()) {
            return false;
        }
        lastDamage = amount;
        setHealth(Math.max(0, health - dealt));
        return true;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // The same instance for any attribute, whereas Bukkit returns the player's own instance of
        // the one asked for.
        return knockbackResistance;
    }

    @Override
    void tick() {
        super.tick();
        noDamageTicks = Math.max(0, noDamageTicks - 1);
        effects.replaceAll((type, e) -> new PotionEffect(type, e.getDuration() - 1, e.getAmplifier()));
        effects.values().removeIf(e -> e.getDuration() <= 0);
    }

    void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    void interact(Action action) {
        server.callEvent(new PlayerInteractEvent(this, action));
    }

    /** Swaps the held item (slot 0) and the off-hand unless the event is cancelled; as on Paper, an empty hand is air. */
    void swapHands() {
        ItemStack main = inventory.getItem(0);
        ItemStack off = inventory.getItem(InventoryImpl.OFF_HAND);
        ItemStack air = new ItemStack(Material.AIR);
        if (!server.callEvent(new PlayerSwapHandItemsEvent(this, off != null ? off : air, main != null ? main : air)).isCancelled()) {
            inventory.setItem(0, off);
            inventory.setItem(InventoryImpl.OFF_HAND, main);
        }
    }

    /**
     * Picks a slot's item up onto the cursor, or puts the cursor's item down, swapping the two; with a number
     * key (hotbar 0-8, else -1), swaps the slot's item with that hotbar slot's instead.
     */
    void click(int slot, int hotbar) {
        InventoryImpl clicked = open != null ? open : inventory;
        if (server.callEvent(new InventoryClickEvent(this, top(), clicked, slot, cursor, hotbar)).isCancelled()) {
            server.print(name + " click cancelled");
            return;
        }
        ItemStack current = clicked.getItem(slot);
        if (hotbar >= 0) {
            clicked.setItem(slot, inventory.getItem(hotbar));
            inventory.setItem(hotbar, current);
            return;
        }
        // Slot and cursor always swap whole, even for the same item; in vanilla a left click
        // merges the cursor into a matching stack.
        clicked.setItem(slot, cursor);
        cursor = current;
    }

    /** A melee hit: 1 damage (its event first), then knockback away from the attacker, less knockback resistance. */
    void attack(PlayerImpl target) {
        Vector away = target.getLocation().toVector().subtract(getLocation().toVector()).setY(0);
        Vector direction = away.length() == 0 ? getLocation().getDirection().setY(0) : away;
        if (!target.hurt(1, this)) {
            return;
        }
        double strength = 0.4 * (1 - target.getAttribute(Attribute.KNOCKBACK_RESISTANCE).getBaseValue());
        target.setVelocity(direction.normalize().multiply(strength).setY(strength));
    }

    /** As on Paper: the event, its drops dropped, the inventory cleared, the items to keep given back. */
    void die() {
        PlayerDeathEvent event = server.callEvent(new PlayerDeathEvent(this, inventory.contents()));
        server.print(name + " died");
        for (ItemStack drop : event.getDrops()) {
            getWorld().dropItem(getLocation(), drop);
        }
        inventory.clear();
        event.getItemsToKeep().forEach(inventory::addItem);
        // Health, effects, fire, freeze and motion reset and the player moves to spawn right away,
        // with no respawn event, unlike Paper.
        health = getMaxHealth();
        effects.clear();
        setFireTicks(0);
        setFreezeTicks(0);
        setVelocity(new Vector(0, 0, 0));
        teleport(((WorldImpl) getWorld()).getSpawn());
    }

    /**
     * Gives the result without checking or using up ingredients, which crafting on a real server
     * requires.
     */
    void craft(Recipe recipe) {
        if (server.callEvent(new CraftItemEvent(recipe, this, top())).isCancelled()) {
            server.print(name + " craft cancelled: " + recipe.getResult());
            return;
        }
        give(recipe.getResult());
        server.print(name + " crafted: " + recipe.getResult());
    }

    void show() {
        Location l = getLocation();
        server.print(name + " at " + l + " yaw " + l.getYaw() + " pitch " + l.getPitch() + ", velocity " + getVelocity()
                + ", health " + health + ", fire " + getFireTicks() + ", freeze " + getFreezeTicks()
                + ", knockback resistance " + knockbackResistance.getBaseValue() + (sneaking ? ", sneaking" : ""));
        List<String> list = new ArrayList<>();
        effects.values().forEach(e -> list.add(e.getType() + " " + (e.getAmplifier() + 1) + " (" + e.getDuration() + " ticks)"));
        server.print(name + " effects: " + (list.isEmpty() ? "none" : String.join(", ", list)));
        server.print(name + " inventory: " + inventory.describe());
        ItemStack offHand = inventory.getItem(InventoryImpl.OFF_HAND);
        server.print(name + " off-hand: " + (offHand == null ? "empty" : offHand));
        server.print(name + " view: " + (open == null ? "none" : open.getTitle() + " | " + open.describe())
                + (cursor == null ? "" : ", cursor " + cursor));
    }
}

// Stand-in for the Bukkit/Paper server API (stubs/): the server side of it, on an in-memory world.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/** Position, motion, fire and freeze of any entity of the stand-in world. */
public class EntityImpl implements Entity {
    private final UUID id;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;
    private int freezeTicks;

    EntityImpl(UUID id, Location location) {
        this.id = id;
        this.location = location.clone();
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    /** A copy, as on Bukkit. */
    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>(getWorld().getNearbyEntities(location, x, y, z));
        nearby.remove(this);
        return nearby;
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    @Override
    public int getFreezeTicks() {
        return freezeTicks;
    }

    @Override
    public void setFreezeTicks(int ticks) {
        freezeTicks = ticks;
    }

    @Override
    public boolean isInWater() {
        // Only the block type at the entity's own position counts; vanilla also counts waterlogged
        // blocks and water anywhere in the hitbox.
        return location.getBlock().getType() == Material.WATER;
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean hasPermission(String name) {
        // Always false, whatever the permission's default; on Bukkit a non-player entity is
        // granted permissions that default to true.
        return false;
    }

    @Override
    public String getName() {
        // The implementing class's simple name; on Bukkit this is the entity's custom or type
        // name.
        return getClass().getSimpleName();
    }

    /** One tick: fire and freeze burn down; the entity moves by its velocity, slowed by drag, pulled down by gravity. */
    void tick() {
        fireTicks = Math.max(0, fireTicks - 1);
        freezeTicks = Math.max(0, freezeTicks - 1);
        boolean grounded = isSolidBelow();
        if (velocity.length() < 0.005 && grounded) {
            velocity = new Vector(0, 0, 0);
            return;
        }
        location.add(velocity);
        if (location.getBlock().getType().isSolid()) {
            location.setY(location.getBlockY() + 1);
        }
        grounded = isSolidBelow();
        double vy = grounded && velocity.getY() <= 0 ? 0 : (velocity.getY() - 0.08) * 0.98;
        velocity = new Vector(velocity.getX() * 0.6, vy, velocity.getZ() * 0.6);
    }

    private boolean isSolidBelow() {
        return getWorld().getBlockAt(location.getBlockX(), (int) Math.floor(location.getY() - 0.001), location.getBlockZ())
                .getType().isSolid();
    }
}

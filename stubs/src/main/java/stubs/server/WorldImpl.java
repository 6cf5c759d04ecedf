// Stand-in for the Bukkit/Paper server API (stubs/): the server side of it, on an in-memory world.
package stubs.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A flat world: grass at y 63 over stone, air from the spawn height 64 up; and its border. */
public final class WorldImpl implements World, WorldBorder {
    static final int SPAWN_Y = 64;

    private final StandInServer server;
    private final Map<List<Integer>, Material> changed = new HashMap<>();

    WorldImpl(StandInServer server) {
        this.server = server;
    }

    Location getSpawn() {
        return new Location(this, 0.5, SPAWN_Y, 0.5);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        List<Integer> at = List.of(x, y, z);
        return new Block() {
            @Override
            public Material getType() {
                return changed.getOrDefault(at, y >= SPAWN_Y ? Material.AIR : y == SPAWN_Y - 1 ? Material.GRASS_BLOCK : Material.STONE);
            }

            @Override
            public void setType(Material type) {
                changed.put(at, type);
            }

            @Override
            public BlockState getState() {
                Material type = getType();
                Block block = this;
                return new BlockState() {
                    @Override
                    public Location getLocation() {
                        return new Location(WorldImpl.this, x, y, z);
                    }

                    @Override
                    public Material getType() {
                        return type;
                    }

                    @Override
                    public boolean update(boolean force) {
                        if (!force && block.getType() != type) {
                            return false;
                        }
                        block.setType(type);
                        return true;
                    }
                };
            }
        };
    }

    @Override
    public List<Player> getPlayers() {
        return new ArrayList<>(server.getOnlinePlayers());
    }

    /** The players whose position lies in the box of the given half-sizes around the location. */
    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> found = new ArrayList<>();
        // Only online players are checked, unlike Bukkit, which returns entities of every kind in
        // the box.
        for (Player player : server.getOnlinePlayers()) {
            Location at = player.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                found.add(player);
            }
        }
        return found;
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, null);
    }

    /** As on Paper, a particle that needs data (the block particle) throws without it. */
    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        if (particle.getDataType() != Void.class && !particle.getDataType().isInstance(data)) {
            throw new IllegalArgumentException("data should be " + particle.getDataType() + " got " + (data == null ? null : data.getClass()));
        }
        // Only a line is printed and nothing reaches players, unlike Bukkit, which shows the
        // particles to nearby players.
        server.print("world particle: " + particle + " x" + count + " at " + location);
    }

    @Override
    public LightningStrike strikeLightningEffect(Location location) {
        server.print("world lightning: at " + location);
        return new Strike(location);
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        // The dropped item is only printed and not added to the world, so getNearbyEntities never
        // finds it, unlike Bukkit.
        server.print("world drop: " + item + " at " + location);
        return new Dropped(location);
    }

    @Override
    public WorldBorder getWorldBorder() {
        return this;
    }

    @Override
    public void setSize(double newSize, long seconds) {
        // The border neither resizes nor moves here, since both setters only print, unlike Bukkit.
        server.print("world border: size " + newSize + " over " + seconds + "s");
    }

    @Override
    public void setCenter(double x, double z) {
        server.print("world border: center " + x + " " + z);
    }

    private static final class Strike extends EntityImpl implements LightningStrike {
        Strike(Location location) {
            super(UUID.randomUUID(), location);
        }
    }

    private static final class Dropped extends EntityImpl implements Item {
        Dropped(Location location) {
            super(UUID.randomUUID(), location);
        }
    }
}

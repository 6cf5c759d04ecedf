// Stand-in for the Bukkit/Paper server API (stubs/): the server side of it, on an in-memory world.
package stubs.server;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player's inventory: 0-35 storage, 0 the held item, 40 the off-hand. */
public final class PlayerInventoryImpl extends InventoryImpl implements PlayerInventory {

    PlayerInventoryImpl(String title) {
        super(title, 41);
    }

    @Override
    public ItemStack getItemInOffHand() {
        ItemStack item = getItem(OFF_HAND);
        return item != null ? item : new ItemStack(Material.AIR);
    }
}

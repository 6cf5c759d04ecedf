// Stand-in for the Bukkit/Paper server API (stubs/): the server side of it, on an in-memory world.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A chest-like inventory, or a player's (PlayerInventoryImpl): 0-35 storage, 0 the held item, 40 the off-hand. */
public class InventoryImpl implements Inventory {
    static final int OFF_HAND = 40;

    private final String title;
    private final ItemStack[] items;
    private final int storage;

    public InventoryImpl(String title, int size) {
        this.title = title;
        this.items = new ItemStack[size];
        this.storage = size == 41 ? 36 : size;
    }

    public String getTitle() {
        return ChatColor.stripColor(title);
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType().isAir() ? null : item.clone();
    }

    /** Fills stacks of the same item first, then empty slots; returns what did not fit by argument index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            ItemStack item = add[i].clone();
            for (int slot = 0; slot < storage && item.getAmount() > 0; slot++) {
                ItemStack there = items[slot];
                if (there != null && there.isSimilar(item) && there.getAmount() < 64) {
                    int moved = Math.min(64 - there.getAmount(), item.getAmount());
                    there.setAmount(there.getAmount() + moved);
                    item.setAmount(item.getAmount() - moved);
                }
            }
            for (int slot = 0; slot < storage && item.getAmount() > 0; slot++) {
                if (items[slot] == null) {
                    items[slot] = item.clone();
                    item.setAmount(0);
                }
            }
            if (item.getAmount() > 0) {
                leftover.put(i, item);
            }
        }
        return leftover;
    }

    List<ItemStack> contents() {
        List<ItemStack> all = new ArrayList<>();
        for (ItemStack item : items) {
            if (item != null) {
                all.add(item.clone());
            }
        }
        return all;
    }

    void clear() {
        java.util.Arrays.fill(items, null);
    }

    /** Slot and item of every filled slot. */
    public String describe() {
        List<String> filled = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                filled.add(i + ": " + items[i]);
            }
        }
        return filled.isEmpty() ? "empty" : String.join(", ", filled);
    }
}

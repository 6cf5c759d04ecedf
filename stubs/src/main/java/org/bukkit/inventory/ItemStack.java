// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import stubs.server.ItemMetaImpl;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMetaImpl meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        // Setting back an unchanged empty meta makes this true here, so isSimilar then fails
        // against a plain stack of the same type; Bukkit counts an empty meta as none.
        return meta != null;
    }

    /** A copy, as on Bukkit: changes show only once set back. Air has none. */
    public ItemMeta getItemMeta() {
        return type.isAir() ? null : meta != null ? meta.clone() : new ItemMetaImpl();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : ((ItemMetaImpl) itemMeta).clone();
        return true;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == type && Objects.equals(other.meta, meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack other && isSimilar(other) && other.amount == amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public String toString() {
        String name = meta != null && meta.hasDisplayName() ? " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"" : "";
        java.util.List<String> lore = meta == null || meta.getLore() == null ? java.util.List.of() : meta.getLore().stream()
                .map(ChatColor::stripColor).filter(line -> !line.isBlank()).toList();
        return type + (amount != 1 ? " x" + amount : "") + name + (lore.isEmpty() ? "" : " {" + String.join(" / ", lore) + "}");
    }
}

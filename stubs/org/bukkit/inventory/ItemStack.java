// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Edits to getItemMeta's result stick without setItemMeta, unlike Bukkit, which returns a copy.
 */
public class ItemStack {

    private final Material type;
    private final int amount;
    private final ItemMeta meta = new ItemMeta();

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

    public ItemMeta getItemMeta() {
        return meta;
    }

    @Override
    public String toString() {
        return amount + " " + type;
    }
}

package de.elnelia.oneline.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    /**
     * An item of that type, amount and data value (subId), with that display name and lore. A null
     * lore leaves the item without one.
     */
    public static ItemStack create(Material material, int amount, int subId, String displayName, List<String> lore) {
        ItemStack item = new ItemStack(material, amount, (short) subId);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(displayName);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}

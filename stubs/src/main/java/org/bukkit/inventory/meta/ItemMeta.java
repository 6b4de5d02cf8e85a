// Stand-in for Bukkit's ItemMeta: display name, lore, enchantments and the unbreakable flag.
package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private boolean unbreakable;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // The restriction flag is ignored; Bukkit refuses out-of-range levels without it and also
        // gives true when a level is changed.
        return enchants.put(enchantment, level) == null;
    }

    public ItemMeta copy() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.enchants.putAll(enchants);
        copy.unbreakable = unbreakable;
        return copy;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void setUnbreakable(boolean value) {
            unbreakable = value;
        }
    }

    @Override
    public String toString() {
        return (displayName != null ? " " + displayName : "") + (lore != null ? " lore " + lore : "")
                + (enchants.isEmpty() ? "" : " " + enchants) + (unbreakable ? " unbreakable" : "");
    }
}

// Stand-in for Bukkit's PlayerInventory: 36 slots and the slot held in hand.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[36];
    private int heldItemSlot;

    public void clear() {
        Arrays.fill(items, null);
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        // Unchecked here; Bukkit rejects slots outside 0 to 8.
        heldItemSlot = slot;
    }
}

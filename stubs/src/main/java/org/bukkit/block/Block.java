// Stand-in for Bukkit's Block: a block placed in the stand-in server's world.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
    private final Location location;
    private final Material type;

    public Block(Location location, Material type) {
        this.location = location;
        this.type = type;
    }

    /** Removes the block from the world, when it is still there, and shows what it drops. */
    public boolean breakNaturally() {
        if (!Bukkit.getServer().blocks.remove(location.toString(), this)) {
            return false;
        }
        Bukkit.getConsoleSender().sendMessage("block " + this + " broke, drops " + type);
        return true;
    }

    @Override
    public String toString() {
        return type + " at " + location;
    }
}

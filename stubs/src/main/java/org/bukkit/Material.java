// Stand-in for Bukkit's Material: the item types that OneLine hands out.
package org.bukkit;

public enum Material {
    SLIME_BALL, NETHER_STAR, STICK, RED_SANDSTONE
}

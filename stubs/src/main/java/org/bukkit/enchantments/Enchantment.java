// Stand-in for Bukkit's Enchantment: the enchantment that OneLine puts on its stick.
package org.bukkit.enchantments;

public enum Enchantment {
    KNOCKBACK
}

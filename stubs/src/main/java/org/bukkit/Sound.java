// Stand-in for Bukkit's Sound (1.8 names): the sounds that OneLine plays.
package org.bukkit;

public enum Sound {
    LEVEL_UP, ANVIL_LAND
}

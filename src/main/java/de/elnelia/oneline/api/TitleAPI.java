/*
 * Shows a title and subtitle to one player, passing the tick timings on in Bukkit's argument
 * order.
 */
package de.elnelia.oneline.api;

import org.bukkit.entity.Player;

public class TitleAPI {

    /**
     * The times are in ticks.
     */
    public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}

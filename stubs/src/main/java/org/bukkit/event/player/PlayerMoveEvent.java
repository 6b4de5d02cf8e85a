// Stand-in for Bukkit's PlayerMoveEvent: fired when the player has walked; cancelled, the walk is undone.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {
    public PlayerMoveEvent(Player player) {
        super(player);
    }
}

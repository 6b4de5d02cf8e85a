package de.elnelia.oneline.handler;

import de.elnelia.oneline.utils.Data;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractListener implements Listener {

    //Verlassen-Item
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // The slime ball is the "§cVerlassen" item. The nether star does nothing yet ("Soon").
        if (event.getItem() != null && event.getItem().getType() == Material.SLIME_BALL) {
            Data.getGameUtils().sendPlayerToServer(event.getPlayer(), Data.config.cfg.getString("FallbackServer"));
        }
    }
}

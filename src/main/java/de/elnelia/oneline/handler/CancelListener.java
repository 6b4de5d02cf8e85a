package de.elnelia.oneline.handler;

import de.elnelia.oneline.utils.Data;
import de.elnelia.oneline.utils.game.GameState;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;

/**
 * Keeps food and health where JoinListener sets them: falls below the death height are what
 * count, not damage.
 */
public class CancelListener implements Listener {

    //Kein Hunger
    @EventHandler
    public void onFood(FoodLevelChangeEvent event) {
        event.setCancelled(true);
    }

    //Kein Schaden
    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            // A hit by another player during INGAME goes through with no damage, so it still
            // knocks back.
            if (Data.gameState == GameState.INGAME && event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
                event.setDamage(0);
            } else {
                event.setCancelled(true);
            }
        }
    }
}

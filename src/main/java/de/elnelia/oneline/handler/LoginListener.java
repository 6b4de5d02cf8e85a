/*
 * Turns away logins once a map is loaded and the game has left LOBBY; with no map set, anyone may
 * join in any state.
 */
package de.elnelia.oneline.handler;

import de.elnelia.oneline.utils.Data;
import de.elnelia.oneline.utils.game.GameState;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class LoginListener implements Listener {

    //Wenn das Spiel gestartet ist
    @EventHandler
    public void onLogin(PlayerLoginEvent event){
        if(Data.mapSystem.map != null && Data.gameState != GameState.LOBBY) {
            event.disallow(PlayerLoginEvent.Result.KICK_OTHER, Data.prefix + "§7Das §eSpiel §7hat bereits begonnen!");
        }
    }
}

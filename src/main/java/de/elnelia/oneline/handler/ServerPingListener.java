/*
 * Answers server-list pings with a two-player cap and a message of the day. That message shows the
 * loaded map name in LOBBY and a status tag while ingame or restarting; any other state leaves it
 * unchanged.
 */
package de.elnelia.oneline.handler;

import de.elnelia.oneline.utils.Data;
import de.elnelia.oneline.utils.game.GameState;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerPingListener implements Listener {

    @EventHandler
    public void onServerPing(ServerListPingEvent event){
        event.setMaxPlayers(2);
        if(Data.gameState == GameState.LOBBY) {
            event.setMotd(Data.mapSystem.map);
        }else if(Data.gameState == GameState.INGAME) {
            event.setMotd("§8[§cIngame§8]");
        }else if (Data.gameState == GameState.ENDING){
            event.setMotd("§8[§cRestarting§8]");
        }

    }
}

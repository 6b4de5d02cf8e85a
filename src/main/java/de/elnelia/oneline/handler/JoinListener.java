/*
 * Records each joining player in Data, resets their hunger and health, and moves them to the
 * current map's waiting lobby. It then hands out join items and starts the lobby countdown once
 * two players are online.
 */
package de.elnelia.oneline.handler;

import de.elnelia.oneline.utils.Data;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        event.setJoinMessage(Data.prefix + "§a" + event.getPlayer().getName() + " §7hat das Spiel betreten");
        Player player = event.getPlayer();
        Data.players.add(player);
        Data.playerNames.add(player.getName());
        player.setFoodLevel(20);
        player.setMaxHealth(20);
        player.setHealth(20);

        // Names are recorded by join order: the first online player's name comes from playerNames
        // index 0, and the second's from index 1; a third join sets neither.
        if(Bukkit.getOnlinePlayers().size() == 1){
            Data.playerNameFrom1 = Data.playerNames.get(0);
        }else if(Bukkit.getOnlinePlayers().size() == 2){
            Data.playerNameFrom2 = Data.playerNames.get(1);
        }

        // Two tracked players clear the flag that QuitListener sets when it aborts the lobby
        // countdown.
        if(Data.players.size() == 2) {
            QuitListener.isBroke = false;
        }

        if(Data.mapSystem.map != null) {
            player.teleport(Data.mapSystem.getWartLobbyLoc(Data.mapSystem.map));
        }else {
            Bukkit.broadcastMessage(Data.prefix + "§7Die §6Wartelobby §7wurde noch §cnicht §7gesetzt!");
        }
        Data.getGameUtils().getJoinItems(player);



        // This fires only when the count is exactly 2, for example on the second join.
        if (Bukkit.getOnlinePlayers().size() == 2) {
            Data.getGameUtils().startLobbyCountdown();
        }
    }
}

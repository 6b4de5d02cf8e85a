/*
 * Applies the falling rule during INGAME. On any player movement it checks whether either of the
 * two tracked players is at or below the map's death height. If so, it counts the fall and sends
 * both players back to their spawns, or, once a counter has already reached 25, it announces a
 * winner and starts the end countdown.
 */
package de.elnelia.oneline.handler;

import de.elnelia.oneline.api.CStatsAPI;
import de.elnelia.oneline.api.TitleAPI;
import de.elnelia.oneline.utils.Data;
import de.elnelia.oneline.utils.game.GameState;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMovementListener implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent event){
        if(Data.gameState == GameState.INGAME) {
            // Assumes Data.players holds at least two entries; index 0 and index 1 are the players
            // matched with spawn 1 and spawn 2.
            Player player1 = Data.players.get(0);
            Player player2 = Data.players.get(1);


            // Without a DeathHigh entry for the current map, the warning below is broadcast on
            // every movement event while INGAME.
            if (Data.mapSystem.cfg.get("Locations." + Data.mapSystem.map + ".DeathHigh") != null) {
                // Falls are counted only while exactly two players are online. player1 is tested
                // first, so if both are low in the same event only player1's fall counts.
                if (Bukkit.getOnlinePlayers().size() == 2) {
                    if (player1.getLocation().getY() <= Data.mapSystem.getDeathHigh(Data.mapSystem.map)) {
                        // The limit is checked before counting. For example, with deathsPlayer2 at
                        // 24, a fall by player1 raises it to 25 and respawns both; the next fall
                        // by either player then shows playerNameFrom2 as the winner instead of
                        // counting.
                        if (CStatsAPI.deathsPlayer2 == 25) {
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                TitleAPI.sendTitle(all, 25, 25, 25, "§a§l" + Data.playerNameFrom2,
                                        "§ehat gewonnen");
                            }
                            Data.getGameUtils().startEndCountdown();
                        }else if (CStatsAPI.deathsPlayer1 == 25) {
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                TitleAPI.sendTitle(all, 25, 25, 25, "§a§l" + Data.playerNameFrom1,
                                        "§ehat gewonnen");
                            }
                            Data.getGameUtils().startEndCountdown();
                        }else {
                            // A fall by player1 raises deathsPlayer2, and a fall by player2 raises
                            // deathsPlayer1; in both cases both players are put back on their
                            // spawns.
                            CStatsAPI.deathsPlayer2 ++;
                            player1.teleport(Data.mapSystem.getSpawn1Loc(Data.mapSystem.map));
                            player2.teleport(Data.mapSystem.getSpawn2Loc(Data.mapSystem.map));
                        }

                    } else if (player2.getLocation().getY() <= Data.mapSystem.getDeathHigh(Data.mapSystem.map)) {
                        if (CStatsAPI.deathsPlayer2 == 25) {
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                TitleAPI.sendTitle(all, 25, 25, 25, "§a§l" + Data.playerNameFrom2,
                                        "§ehat gewonnen");
                            }
                            Data.getGameUtils().startEndCountdown();
                        }else if (CStatsAPI.deathsPlayer1 == 25) {
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                TitleAPI.sendTitle(all, 25, 25, 25, "§a§l" + Data.playerNameFrom1,
                                        "§ehat gewonnen");
                            }
                            Data.getGameUtils().startEndCountdown();
                        } else {
                            CStatsAPI.deathsPlayer1 ++;
                            player1.teleport(Data.mapSystem.getSpawn1Loc(Data.mapSystem.map));
                            player2.teleport(Data.mapSystem.getSpawn2Loc(Data.mapSystem.map));
                        }

                    }
                }
            }else{
                Bukkit.broadcastMessage(Data.prefix + "§7Es wurde noch §ckeine §7Death-High §7gesetzt!");
            }
        }
    }
}

/*
 * Reacts to a player leaving according to the game state. In LOBBY it drops the player and aborts
 * the lobby countdown when too few remain. In INGAME it ends the match and announces a winner or a
 * draw from the CStatsAPI counters, and in ENDING it only sets the quit message. The isBroke flag
 * is shared with JoinListener, which clears it once two players are tracked again.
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
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

    private static Player player1;
    private static Player player2;

    public static boolean isBroke = false;

    @EventHandler
    public void onQuti(PlayerQuitEvent event){
        // This quit message applies in every state; the branches below set it again.
        event.setQuitMessage(Data.prefix + "§c" + event.getPlayer().getName() + " §7hat das Spiel verlassen");
        Player player = event.getPlayer();

            if(Data.gameState == GameState.LOBBY) {
                event.setQuitMessage(Data.prefix + "§c" + event.getPlayer().getName() + " §7hat das Spiel verlassen");
                Data.players.remove(player);
                // With one or no player left, the countdown counter is reset to 16 and the
                // scheduled lobby task is cancelled, so the countdown can start over when
                // JoinListener sees two players online again.
                if(Data.players.size() <= 1){
                    Bukkit.broadcastMessage(Data.prefix + "§cEs sind nicht genügend Spieler Online, der Countdown startet bei 2 Spielern neu...");
                    isBroke = true;
                    Data.getGameUtils().lobbyCD = 16;
                    Bukkit.getScheduler().cancelTask(Data.getGameUtils().lobbyTask);
                }
            }else if(Data.gameState == GameState.INGAME) {
                player2 = Data.players.get(1);
                player1 = Data.players.get(0);
                // Outcome by counters, written as (deathsPlayer1, deathsPlayer2): (7, 7) or (0, 0)
                // gives a draw title, (3, 0) names player 1, (0, 3) names player 2, and (5, 2)
                // ends the match without any title. Every INGAME outcome calls startEndCountdown.
                if (CStatsAPI.deathsPlayer1 > CStatsAPI.deathsPlayer2 && (CStatsAPI.deathsPlayer2==25)){
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        TitleAPI.sendTitle(all, 25, 25, 25, "§a§l" + Data.playerNameFrom2, "§ehat gewonnen");
                    }
                    Data.getGameUtils().startEndCountdown();
                } else if (CStatsAPI.deathsPlayer2 > CStatsAPI.deathsPlayer1 && (CStatsAPI.deathsPlayer1==25)){
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        TitleAPI.sendTitle(all, 25, 25, 25, "§a§l" + Data.playerNameFrom1, "§ehat gewonnen");
                    }
                    Data.getGameUtils().startEndCountdown();
                } else if (CStatsAPI.deathsPlayer2 == CStatsAPI.deathsPlayer1) {
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        TitleAPI.sendTitle(all, 25, 25, 25, "§8§lUnentschieden", "§ekeiner hat gewonnen");
                    }
                    Data.getGameUtils().startEndCountdown();
                }else if (CStatsAPI.deathsPlayer1 == CStatsAPI.deathsPlayer2) {
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        TitleAPI.sendTitle(all, 25, 25, 25, "§8§lUnentschieden", "§ekeiner hat gewonnen");
                    }
                    Data.getGameUtils().startEndCountdown();
                }else if (CStatsAPI.deathsPlayer1 == 0 && CStatsAPI.deathsPlayer2 == 0){
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        TitleAPI.sendTitle(all, 25, 25, 25, "§8§lUnentschieden", "§ekeiner hat gewonnen");
                    }
                    Data.getGameUtils().startEndCountdown();
                }else if (CStatsAPI.deathsPlayer1 == 0 && CStatsAPI.deathsPlayer2 == 0){
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        TitleAPI.sendTitle(all, 25, 25, 25, "§8§lUnentschieden", "§ekeiner hat gewonnen");
                    }
                    Data.getGameUtils().startEndCountdown();
                }else if (CStatsAPI.deathsPlayer2 == 0 && CStatsAPI.deathsPlayer1 >= 1){
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        TitleAPI.sendTitle(all, 25, 25, 25, "§a§l" + Data.playerNameFrom1, "§ehat gewonnen");
                    }
                    Data.getGameUtils().startEndCountdown();
                }else if (CStatsAPI.deathsPlayer1 == 0 && CStatsAPI.deathsPlayer2 >= 1){
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        TitleAPI.sendTitle(all, 25, 25, 25, "§a§l" + Data.playerNameFrom2, "§ehat gewonnen");
                    }
                    Data.getGameUtils().startEndCountdown();
                }else if(CStatsAPI.deathsPlayer1 == 0 || CStatsAPI.deathsPlayer2 == 0){
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        TitleAPI.sendTitle(all, 25, 25, 25, "§8§lUnentschieden", "§ekeiner hat gewonnen");
                    }
                    Data.getGameUtils().startEndCountdown();
                }else if(CStatsAPI.deathsPlayer2 != 0 || CStatsAPI.deathsPlayer1 != 0){
                    Data.getGameUtils().startEndCountdown();
                }


            }else if (Data.gameState == GameState.ENDING){
                event.setQuitMessage(Data.prefix + "§c" + event.getPlayer().getName() + " §7hat das Spiel verlassen");

        }
    }
}

/*
 * Limits block placing and breaking to players in Data.buildMode. During INGAME this listener does
 * not cancel placement, but it schedules each placed block to be broken again after a delay.
 */
package de.elnelia.oneline.handler;

import de.elnelia.oneline.Main;
import de.elnelia.oneline.utils.Data;
import de.elnelia.oneline.utils.game.GameState;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class BlockListener implements Listener {

    //Block platzieren
    @EventHandler
    public void onBlock(BlockPlaceEvent event){
        Player player = event.getPlayer();
        if(Data.gameState == GameState.LOBBY || Data.gameState == GameState.ENDING) {
            if (Data.buildMode.contains(player)) {
                // setCancelled(false) actively lifts a cancellation set by an earlier listener, so
                // build-mode players can place even if another handler blocked it.
                event.setCancelled(false);
            } else if (!(Data.buildMode.contains(player))) {
                event.setCancelled(true);
            }
        } else if (Data.gameState == GameState.INGAME){
            // 100 ticks is five seconds at the normal 20 ticks per second; breakNaturally then
            // drops the block's items at that spot.
            new BukkitRunnable(){
                @Override
                public void run(){
                    event.getBlock().breakNaturally();
                }
            }.runTaskLater(Main.getPlugin(), 100);
        }
    }

    //Block zerstören
    @EventHandler
    public void onBreak(BlockBreakEvent event){
        Player player = event.getPlayer();
        // Breaking is checked in every game state, not only in LOBBY and ENDING.
        if(Data.buildMode.contains(player)) {
            event.setCancelled(false);
        }else if(!(Data.buildMode.contains(player))) {
            event.setCancelled(true);
        }
    }
}

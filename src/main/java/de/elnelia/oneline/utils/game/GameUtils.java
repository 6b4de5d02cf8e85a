/*
 * Runs a round's flow on the Bukkit scheduler. The lobby countdown teleports the first two entries
 * of Data.players to the current map's spawns, switches to INGAME, hands out fight items and
 * starts per-player action bars showing both death counts. The end countdown switches to ENDING
 * and moves everyone to the waiting lobby. It then either sends players to the fallback server and
 * reloads, or shuts down, depending on ImUsingACloud. The task ids are kept in fields so that each
 * countdown can cancel itself.
 */
package de.elnelia.oneline.utils.game;

import de.elnelia.oneline.Main;
import de.elnelia.oneline.api.ActionBarAPI;
import de.elnelia.oneline.api.CStatsAPI;
import de.elnelia.oneline.handler.QuitListener;
import de.elnelia.oneline.utils.Data;
import de.elnelia.oneline.utils.ItemBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GameUtils {
    /**
     * Decremented before it is checked, so the first tick yields 15 and the first announcement is
     * for 15 seconds.
     */
    public int lobbyCD = 16;
    public int lobbyTask;
    /**
     * Follows the same pattern as lobbyCD: starting at 11, the first tick prints 10.
     */
    int endCD = 11;
    public int endTask;

    //Join-Items
    public void getJoinItems(Player player) {
        // Clearing first removes leftover items, so only the leave item in slot 8 and the
        // achievements item in slot 4 remain.
        player.getInventory().clear();
        player.getInventory().setItem(8, ItemBuilder.create(Material.SLIME_BALL, 1, 0, "§cVerlassen", null));
        player.getInventory().setItem(4, ItemBuilder.create(Material.NETHER_STAR, 1, 0, "§aAchiements §8- §cSoon", null));
    }

    public void getIngameItems(Player player) {
        player.getInventory().clear();
        ItemStack stick = new ItemStack(Material.STICK);
        ItemMeta stickM = stick.getItemMeta();
        stickM.setDisplayName("§cStick");
        stickM.addEnchant(Enchantment.KNOCKBACK, 1, true);
        stickM.spigot().setUnbreakable(true);
        stick.setItemMeta(stickM);
        player.getInventory().setItem(0, stick);
        if (Data.config.cfg.getBoolean("PlayWithBlocks")) {
            player.getInventory().setItem(1, ItemBuilder.create(Material.RED_SANDSTONE, 64, 0, "§6Sandstein", null));
        }
    }

    //Lobby-Countdown
    public void startLobbyCountdown() {
        // A delay of 20 ticks and a period of 20 ticks give one run per second at the standard 20
        // ticks per second. Announcements with a level-up sound go out at 15, 10, 5, 3 and 2, and
        // at 1 the game starts.
        lobbyTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
            @Override
            public void run() {
                lobbyCD--;
                if (lobbyCD == 15) {
                    Bukkit.broadcastMessage(Data.prefix + "§7Das Spiel beginnt in §e15 §7Sekunden!");
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        all.playSound(all.getLocation(), Sound.LEVEL_UP, 1, 1);
                    }
                } else if (lobbyCD == 10) {
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        all.playSound(all.getLocation(), Sound.LEVEL_UP, 1, 1);
                    }
                    Bukkit.broadcastMessage(Data.prefix + "§7Das Spiel beginnt in §e10 §7Sekunden!");
                } else if (lobbyCD == 5) {
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        all.playSound(all.getLocation(), Sound.LEVEL_UP, 1, 1);
                    }
                    Bukkit.broadcastMessage(Data.prefix + "§7Das Spiel beginnt in §e5 §7Sekunden!");
                } else if (lobbyCD == 3) {
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        all.playSound(all.getLocation(), Sound.LEVEL_UP, 1, 1);
                    }
                    Bukkit.broadcastMessage(Data.prefix + "§7Das Spiel beginnt in §e3 §7Sekunden!");
                } else if (lobbyCD == 2) {
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        all.playSound(all.getLocation(), Sound.LEVEL_UP, 1, 1);
                    }
                    Bukkit.broadcastMessage(Data.prefix + "§7Das Spiel beginnt in §e2 §7Sekunden!");
                } else if (lobbyCD == 1) {
                    Bukkit.broadcastMessage(Data.prefix + "§7Das Spiel beginnt in §a§lJETZT§7!");
                    // The start steps, and the cancel of this task, run only while
                    // QuitListener.isBroke is false.
                    if (!QuitListener.isBroke) {
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            all.playSound(all.getLocation(), Sound.ANVIL_LAND, 1, 1);
                        }
                        // Data.players must hold at least two players here. Index 0 goes to Spawn1
                        // and index 1 goes to Spawn2 of Data.mapSystem.map.
                        Player player1 = Data.players.get(0);
                        Player player2 = Data.players.get(1);
                        player1.teleport(Data.mapSystem.getSpawn1Loc(Data.mapSystem.map));
                        player2.teleport(Data.mapSystem.getSpawn2Loc(Data.mapSystem.map));
                        Data.gameState = GameState.INGAME;
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            getIngameItems(all);
                            // One task is created per online player. It first runs after one
                            // second, then every 40 ticks, and re-reads the CStatsAPI death
                            // counters each time; these task ids are not stored.
                            Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
                                public void run() {
                                    ActionBarAPI.sendActionBar(all, "§a" + player1.getName() + " §e" + CStatsAPI.deathsPlayer1 + " §8| | §a" + player2.getName() + " §e" + CStatsAPI.deathsPlayer2);
                                }
                            }, 20, 40);
                        }
                        // Cancelling by the stored id stops this countdown once the game has
                        // started.
                        Bukkit.getScheduler().cancelTask(lobbyTask);
                    }
                }
            }
        }, 20, 20);

    }

    /**
     * Builds a BungeeCord plugin message: the subchannel Connect followed by the target server
     * name, each written with writeUTF as length-prefixed modified UTF-8, then sent over the
     * player's connection.
     */
    public void sendPlayerToServer(Player p, String server) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        try {
            out.writeUTF("Connect");
            out.writeUTF(server); // Target ServerName in BungeeCord
        } catch (IOException e) {
            e.printStackTrace();
        }

        p.sendPluginMessage(Main.getPlugin(), "BungeeCord", b.toByteArray());
    }

    public void startEndCountdown() {
        Data.gameState = GameState.ENDING;
        // Every online player goes to the Wartelobby of the current map and keeps only the leave
        // item in slot 8.
        for (Player all : Bukkit.getOnlinePlayers()) {
            all.teleport(Data.mapSystem.getWartLobbyLoc(Data.mapSystem.map));
            all.getInventory().clear();
            all.getInventory().setItem(8, ItemBuilder.create(Material.SLIME_BALL, 1, 0, "§cVerlassen", null));
        }
        endTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
            @Override
            public void run() {
                endCD--;
                if (endCD == 10 || endCD == 5 || endCD == 4 || endCD == 3 || endCD == 2) {
                    Bukkit.broadcastMessage(Data.prefix + "§cDer Server stoppt in §e" + endCD + " §cSekunden!");
                } else if (endCD == 1) {
                    // Without a cloud, the tick at 1 sends each player to FallbackServer before
                    // the reload. With a cloud, nothing happens on this tick.
                    if (!Data.config.cfg.getBoolean("ImUsingACloud")) {
                        Bukkit.broadcastMessage(Data.prefix + "§cDer Server stoppt in §e" + endCD + " §cSekunden!");
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            sendPlayerToServer(all, Data.config.cfg.getString("FallbackServer"));
                        }
                    }
                } else if (endCD == 0) {
                    // At 0 the server reloads without a cloud or shuts down with one, and then the
                    // task cancels itself by its stored id.
                    if (!Data.config.cfg.getBoolean("ImUsingACloud")) {
                        Bukkit.getServer().reload();
                    } else if (Data.config.cfg.getBoolean("ImUsingACloud")) {
                        Bukkit.shutdown();
                    }
                    Bukkit.getScheduler().cancelTask(endTask);
                }
            }
        }, 20, 20);
    }
}

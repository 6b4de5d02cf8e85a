/*
 * Handles the oneline admin command. Only players with the oneline.command permission get through,
 * and the argument count selects help text, a map setup subcommand forwarded to Data.mapSystem, or
 * a build-mode toggle. Every path returns true, so Bukkit never prints the command's usage text.
 */
package de.elnelia.oneline.commands;

import de.elnelia.oneline.utils.Data;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OneLineCMD implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Non-player senders are turned away because every subcommand passes a Player on.
        if(!(sender instanceof Player)) {
            sender.sendMessage(Data.prefix + "§cDieser Befehl ist nur für Spieler!");
            return true;
        }
        Player player = (Player) sender;
        if(player.hasPermission("oneline.command")) {
            if (args.length == 0) {
                player.sendMessage(Data.prefix + "§aVielen Dank, das du dich für mein Plugin entschieden hast!");
                player.sendMessage(Data.prefix + "§e- §7/oneline addMap <Name> §8-> §eFügt eine Map hinzu!");
                player.sendMessage(Data.prefix + "§e- §7/oneline setWarteLobby <Map> §8-> §eSetzt die Lobby für die Map!");
                player.sendMessage(Data.prefix + "§e- §7/oneline setDeathHigh <Map> §8-> §eSetzt die Death-High für die Map!");
                player.sendMessage(Data.prefix + "§e- §7/oneline setSpawn 1 <Map> §8-> §eSetzt den Spawn Nr. 1 für die Map!");
                player.sendMessage(Data.prefix + "§e- §7/oneline setSpawn 2 <Map> §8-> §eSetzt den Spawn Nr. 2 für die Map!");
                player.sendMessage(Data.prefix + "§e- §7/oneline build §8-> §eAktiviert den Bau-Modus");

            } else if (args.length > 1) {
                // With two or more arguments, args[0] picks the subcommand and args[1] is usually
                // the map name; a subcommand that matches nothing falls through silently.
                if (args[0].equalsIgnoreCase("addMap")) {
                    String map = args[1];
                    Data.mapSystem.add(player, map);

                }else if (args[0].equalsIgnoreCase("setWarteLobby")) {
                    String map = args[1];
                    // Only this subcommand checks the name against mapSystem.maps here; the others
                    // hand it to mapSystem as given.
                    if(Data.mapSystem.maps.contains(map)) {
                        Data.mapSystem.setLobby(map, player);
                    }else {
                        player.sendMessage(Data.prefix + "§7Diese §6Map §7exestiert nicht!");
                    }
                }else if (args[0].equalsIgnoreCase("setDeathHigh")) {
                    String map = args[1];
                    Data.mapSystem.setDeathHigh(map, player);
                }else if (args[0].equalsIgnoreCase("setSpawn") && args.length > 2 && (args[1].equalsIgnoreCase("1"))) {
                    String map = args[2];
                    Data.mapSystem.setSpawn1(map, player);
                }else if (args[0].equalsIgnoreCase("setSpawn") && args.length > 2 && args[1].equalsIgnoreCase("2")) {
                    String map = args[2];
                    Data.mapSystem.setSpawn2(map, player);
                }
            }else if(args.length == 1 && args[0].equalsIgnoreCase("build")){
                if(!(Data.buildMode.contains(player))) {
                    Data.buildMode.add(player);
                    player.sendMessage(Data.prefix + "§aDu kannst nun Bauen!");
                }else if(Data.buildMode.contains(player)){
                    Data.buildMode.remove(player);
                    player.sendMessage(Data.prefix + "§cDu kannst nun nicht mehr Bauen!");
                }
            }
        }else{
            player.sendMessage(Data.prefix + "§cKeine Rechte!");
        }
        return true;
    }
}

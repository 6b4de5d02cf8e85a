/*
 * Bootstraps the plugin: it stores the running instance statically, prepares map and game
 * configuration through the shared Data holder, registers the event listeners and the command
 * executor, and prints a console banner. The listeners share game state only through static fields
 * in Data and CStatsAPI.
 */
package de.elnelia.oneline;

import de.elnelia.oneline.commands.OneLineCMD;
import de.elnelia.oneline.handler.BlockListener;
import de.elnelia.oneline.handler.CancelListener;
import de.elnelia.oneline.handler.InteractListener;
import de.elnelia.oneline.handler.JoinListener;
import de.elnelia.oneline.handler.LoginListener;
import de.elnelia.oneline.handler.PlayerMovementListener;
import de.elnelia.oneline.handler.QuitListener;
import de.elnelia.oneline.handler.ServerPingListener;
import de.elnelia.oneline.utils.Data;
import de.elnelia.oneline.utils.game.GameState;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Assigned first in onEnable; getPlugin returns null before that.
     */
    static Main plugin;


    @Override
    public void onEnable() {
        plugin = this;
        // A saved map file switches the game into LOBBY and loads the maps; without it gameState
        // keeps whatever value Data gives it.
        if (Data.mapSystem.file.exists()) {
            Data.gameState = GameState.LOBBY;
            Data.mapSystem.enable();
        }

        // Game configuration is generated only when its file is absent, so an existing file is
        // never rewritten here.
        if (!Data.config.file.exists()) {
            Data.config.laodGameConfig();
        }

        Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
        Bukkit.getPluginManager().registerEvents(new ServerPingListener(), this);
        Bukkit.getPluginManager().registerEvents(new LoginListener(), this);
        Bukkit.getPluginManager().registerEvents(new CancelListener(), this);
        Bukkit.getPluginManager().registerEvents(new BlockListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerMovementListener(), this);
        Bukkit.getPluginManager().registerEvents(new QuitListener(), this);
        Bukkit.getPluginManager().registerEvents(new InteractListener(), this);

        // Outgoing plugin messages on this channel can only be sent after it has been registered.
        Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        // getCommand returns null unless the command is declared in the plugin description, so
        // this line needs that declaration.
        this.getCommand("oneline").setExecutor(new OneLineCMD());








        Bukkit.getConsoleSender().sendMessage("\n _____            _     _           ______ _____ _____ ___  \n" +
                "|  _  |          | |   (_)          | ___ \\  ___|_   _/ _ \\ \n" +
                "| | | |_ __   ___| |    _ _ __   ___| |_/ / |__   | |/ /_\\ \\\n" +
                "| | | | '_ \\ / _ \\ |   | | '_ \\ / _ \\ ___ \\  __|  | ||  _  |\n" +
                "\\ \\_/ / | | |  __/ |___| | | | |  __/ |_/ / |___  | || | | |\n" +
                " \\___/|_| |_|\\___\\_____/_|_| |_|\\___\\____/\\____/  \\_/\\_| |_/");
        Bukkit.getConsoleSender().sendMessage("§eAuthor: §cExampleDev §8| §bVersion: §a1.0 BETA");
    }

    public static Main getPlugin() {
        return plugin;
    }
}

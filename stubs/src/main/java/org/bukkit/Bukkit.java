// Stand-in for Bukkit's static entry to the running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

import java.util.ArrayList;
import java.util.Collection;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static Messenger getMessenger() {
        return server.messenger;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static Collection<Player> getOnlinePlayers() {
        // A copy taken at each call, unlike Bukkit, whose getOnlinePlayers gives an unmodifiable
        // view of the online players.
        return new ArrayList<>(server.players.values());
    }

    public static int broadcastMessage(String message) {
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        server.console.sendMessage(message);
        return server.players.size();
    }

    public static void shutdown() {
        server.shutdown();
    }
}

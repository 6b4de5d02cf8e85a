// Stand-in for Bukkit's Player: a client of the stand-in server; what it receives is printed with its name.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class Player implements Entity, CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    /** Set by the server when the player walks, and by teleport. */
    public Location location = new Location(0, 64, 0);
    private double health = 20, maxHealth = 20;
    private int foodLevel = 20;

    public Player(String name) {
        this.name = name;
    }

    /** Prints a line that this player receives. */
    public void tell(String line) {
        Bukkit.getServer().out.accept("[" + name + "] " + line);
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        tell("chat: " + message);
    }

    /** An op has every permission, any other player none. */
    public boolean hasPermission(String permission) {
        return Bukkit.getServer().ops.contains(name);
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        // Always true here and fires no PlayerTeleportEvent; Bukkit returns false when that event
        // is cancelled.
        this.location = location;
        tell("teleported to " + location);
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Clamped into 0 to the maximum here; Bukkit throws IllegalArgumentException for health
        // outside that range.
        this.health = Math.max(0, Math.min(health, maxHealth));
    }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        tell("sound: " + sound);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        tell("title: " + title + " | " + subtitle + " (fade in " + fadeIn + ", stay " + stay + ", fade out " + fadeOut + ")");
    }

    /** Refused on a channel that the plug-in did not register; what would go to the proxy is printed. */
    public void sendPluginMessage(Plugin plugin, String channel, byte[] message) {
        if (!Bukkit.getMessenger().isOutgoingChannelRegistered(plugin, channel)) {
            throw new IllegalArgumentException("Plugin tried to send on the unregistered channel " + channel);
        }
        StringBuilder line = new StringBuilder("plugin message on " + channel + ":");
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        try {
            while (in.available() > 0) {
                line.append(' ').append(in.readUTF());
            }
        } catch (IOException e) {
            line.append(" (not strings)");
        }
        tell(line.toString());
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            tell(type.name().toLowerCase() + ": " + BaseComponent.toLegacyText(components));
        }
    }
}

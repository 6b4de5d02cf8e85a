// Stand-in for Bukkit's CommandSender: whoever can be told a message.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}

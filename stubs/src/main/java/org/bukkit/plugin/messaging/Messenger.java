// Stand-in for Bukkit's Messenger: the channels that each plug-in may send plugin messages on.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Messenger {
    private final List<List<Object>> outgoing = new ArrayList<>();

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(Arrays.asList(plugin, channel));
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(Arrays.asList(plugin, channel));
    }

    public void unregisterOutgoingPluginChannels(Plugin plugin) {
        outgoing.removeIf(entry -> entry.get(0) == plugin);
    }
}

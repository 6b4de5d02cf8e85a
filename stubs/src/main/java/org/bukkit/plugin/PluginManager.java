// Stand-in for Bukkit's PluginManager: loads and enables plug-ins and hands events to their listeners.
package org.bukkit.plugin;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PluginManager {
    public final List<JavaPlugin> plugins = new ArrayList<>();
    /** Each handler: the plugin, the listener and its @EventHandler method. */
    private final List<Object[]> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods count here; Bukkit also registers private handlers declared in the
        // listener class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[]{plugin, listener, method});
            }
        }
    }

    /** Calls each handler whose parameter takes the event; a handler's exception is logged and the next one runs. */
    public <E extends Event> E callEvent(E event) {
        // Handlers run in registration order and also get cancelled events, since this stub has no
        // priority or ignoreCancelled, unlike Bukkit.
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[2];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[1], event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    Bukkit.getConsoleSender().sendMessage("Could not pass " + event.getClass().getSimpleName() + " to " + ((Plugin) handler[0]).getName() + ": " + cause);
                    cause.printStackTrace();
                }
            }
        }
        return event;
    }

    public void load(File file) {
        try {
            JavaPlugin plugin = JavaPlugin.load(file);
            plugins.add(plugin);
            Bukkit.getConsoleSender().sendMessage("[" + plugin.getName() + "] Enabling " + plugin.getName());
            plugin.onEnable();
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage("Could not load " + file + ": " + e);
            e.printStackTrace();
        }
    }

    /** Its tasks, listeners, channels and command go with it. */
    public void disable(JavaPlugin plugin) {
        Bukkit.getConsoleSender().sendMessage("[" + plugin.getName() + "] Disabling " + plugin.getName());
        plugin.onDisable();
        handlers.removeIf(handler -> handler[0] == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
        Bukkit.getMessenger().unregisterOutgoingPluginChannels(plugin);
        plugins.remove(plugin);
    }
}

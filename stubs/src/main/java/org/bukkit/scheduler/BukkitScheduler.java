// Stand-in for Bukkit's scheduler: tasks run on server ticks (20 a second), which the console advances.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BukkitScheduler {
    private static class Task {
        Plugin plugin;
        Runnable runnable;
        long next, period;
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long tick;

    /** A period of 0 or less runs the task once. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.plugin = plugin;
        task.runnable = runnable;
        task.next = tick + Math.max(1, delay);
        // Bukkit treats a period of 0 as every tick; only a negative period runs once there.
        task.period = period;
        tasks.put(++lastId, task);
        return lastId;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(task -> task.plugin == plugin);
    }

    public void tick() {
        tick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (task.next == tick && tasks.get(entry.getKey()) == task) {
                if (task.period > 0) {
                    task.next += task.period;
                } else {
                    tasks.remove(entry.getKey());
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    Bukkit.getConsoleSender().sendMessage("Task of " + task.plugin.getName() + " failed: " + e);
                    e.printStackTrace();
                }
            }
        }
    }
}

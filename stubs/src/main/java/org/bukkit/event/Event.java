// Stand-in for Bukkit's Event; it also holds the flag of Cancellable events, which the code that fired them reads.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}

// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.event;

/** An event; the state behind Cancellable is kept here for the events that implement it. */
public abstract class Event {

    private boolean cancelled;

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}

// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.event;

public abstract class Event {

    public String getEventName() {
        return getClass().getSimpleName();
    }
}

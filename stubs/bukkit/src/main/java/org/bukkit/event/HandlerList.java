// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public final class HandlerList {

    private HandlerList() {
    }

    public static void unregisterAll(Plugin plugin) {
        Bukkit.getPluginManager().unregisterEvents(plugin);
    }
}

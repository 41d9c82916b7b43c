// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    String getName();

    String getVersion();

    boolean getOnlineMode();

    Collection<? extends Player> getOnlinePlayers();

    World getWorld(String name);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    boolean isPrimaryThread();

    PluginCommand getPluginCommand(String name);
}

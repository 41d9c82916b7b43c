// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** A command declared in a plug-in's plugin.yml, run by its executor and completed by its tab completer. */
public class PluginCommand extends Command {

    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "' in plugin " + owner.getName() + " - plugin is disabled.");
            return false;
        }
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    /** The completer's answer or, where it gives none, the names of the online players that match. */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        List<String> result = owner.isEnabled() && completer != null ? completer.onTabComplete(sender, this, label, args) : null;
        if (result != null) {
            return result;
        }
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        List<String> names = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().toLowerCase().startsWith(last)) {
                names.add(player.getName());
            }
        }
        return names;
    }
}

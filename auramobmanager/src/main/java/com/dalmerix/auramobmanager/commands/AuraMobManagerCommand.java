/*
 * Handles the auramobmanager command. Every use needs the admin permission, and each subcommand
 * needs its own permission on top of that. "reload" runs the plugin's disable and enable steps,
 * "settings" opens the settings inventory for a player, and anything else prints the help lines.
 * Tab completion suggests only the subcommands the sender may use, filtered by what has been typed
 * so far.
 */
package com.dalmerix.auramobmanager.commands;

import com.dalmerix.auraapi.AuraAPI;
import com.dalmerix.auramobmanager.AuraMobManagerPlugin;
import com.dalmerix.auramobmanager.guis.SettingsGUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class AuraMobManagerCommand implements CommandExecutor, TabCompleter {

    private AuraMobManagerPlugin plugin;

    public AuraMobManagerCommand(AuraMobManagerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The admin permission is checked first, so even the help text is hidden from senders who
        // lack it.
        if (!sender.hasPermission("auramobmanager.admin")) {
            sender.sendMessage(AuraAPI.color("&cYou do not have the permission to execute this command!"));

            return true;
        }

        if (args.length >= 1 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("auramobmanager.admin.reload")) {
                sender.sendMessage(AuraAPI.color("&cYou do not have the permission to execute this command!"));

                return true;
            }

            // Disabling unregisters all handlers. Enabling then re-reads the config, registers a
            // new MobListener with a rebuilt world map, and attaches new command handlers.
            plugin.onDisable();
            plugin.onEnable();

            sender.sendMessage(AuraAPI.color("&aSuccessfully reloaded config files!"));
        } else if (args.length >= 1 && args[0].equalsIgnoreCase("settings")) {
            // Console senders get the same no-permission message, because only a player can open
            // an inventory.
            if (!(sender instanceof Player) || !sender.hasPermission("auramobmanager.admin.settings")) {
                sender.sendMessage(AuraAPI.color("&cYou do not have the permission to execute this command!"));

                return true;
            }

            ((Player) sender).openInventory(new SettingsGUI((World) null).getInventory());
        } else {
            sender.sendMessage(AuraAPI.color("&b-------  &3&lAuraMobManager  &b-------"));
            // The help text uses the label the sender typed, so it shows the alias that was used.
            sender.sendMessage(AuraAPI.color("&9/" + label + " reload &7- &fReloads the plugin."));
            sender.sendMessage(AuraAPI.color("&9/" + label + " settings &7- &fOpens a menu to edit the plugin's settings."));
            sender.sendMessage(AuraAPI.color("&b---------------------------------"));
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Returning null for other cases lets Bukkit use its default completion.
        if (command.getName().equalsIgnoreCase("auramobmanager") && sender.hasPermission("auramobmanager.admin")) {
            ArrayList<String> subCommands = new ArrayList<>();

            // Suggestions are offered only for the first argument; later arguments get an empty
            // list.
            if (args.length == 1) {
                if (sender.hasPermission("auramobmanager.admin.reload")) {
                    subCommands.add("reload");
                }

                if (sender.hasPermission("auramobmanager.admin.settings")) {
                    subCommands.add("settings");
                }
            }

            Collections.sort(subCommands);

            // Iterates over a copy so entries can be removed from the original without a
            // ConcurrentModificationException. For example, typing "se" leaves only "settings".
            for (String cmd : new ArrayList<>(subCommands)) {
                if (!cmd.toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
                    subCommands.remove(cmd);
                }
            }

            return subCommands;
        }

        return null;
    }

}

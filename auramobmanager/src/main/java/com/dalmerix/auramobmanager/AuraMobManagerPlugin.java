/*
 * Sets up the plugin only when AuraAPI is enabled, and otherwise disables itself. Setup registers
 * metrics and the update check, writes the default config and merges in new keys from the bundled
 * config.yml. It then registers the mob listener and the settings GUI listener, and attaches the
 * command executor and tab completer. onDisable unregisters every handler, so the reload command
 * can run onDisable and then onEnable again without leaving duplicate listeners behind.
 */
package com.dalmerix.auramobmanager;

import com.dalmerix.auraapi.AuraAPIPlugin;
import com.dalmerix.auraapi.external.BStats;
import com.dalmerix.auraapi.external.ConfigUpdater;
import com.dalmerix.auramobmanager.commands.AuraMobManagerCommand;
import com.dalmerix.auramobmanager.guis.SettingsGUI;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class AuraMobManagerPlugin extends JavaPlugin {

    private EventListener listener;

    public static AuraMobManagerPlugin getPlugin() {
        return getPlugin(AuraMobManagerPlugin.class);
    }

    @Override
    public void onEnable() {
        // If AuraAPI is missing, the plugin disables itself and returns before any config,
        // listener or command setup runs.
        if (!getServer().getPluginManager().isPluginEnabled("AuraAPI")) {
            getLogger().severe("AuraAPI is not installed! This is required for functions of the plugin!");
            getServer().getPluginManager().disablePlugin(this);

            return;
        }

        new BStats(this, 7371);
        AuraAPIPlugin.register(this, 78183, new Permission("auramobmanager.update"));

        // saveDefaultConfig only writes the bundled file when none exists. The update must finish
        // before MobListener is built, because its constructor reads the "worlds" section.
        saveDefaultConfig();
        updateConfig();

        getServer().getPluginManager().registerEvents(new MobListener(this), this);
        getServer().getPluginManager().registerEvents(new SettingsGUI((World) null), this);

        getCommand("auramobmanager").setExecutor(new AuraMobManagerCommand(this));
        getCommand("auramobmanager").setTabCompleter(new AuraMobManagerCommand(this));
    }

    @Override
    public void onDisable() {
        // Removing all of this plugin's handlers here is what lets a reload register fresh
        // listeners without doubling events.
        HandlerList.unregisterAll(this);
    }

    public EventListener getEventListener() {
        return listener;
    }

    /**
     * Resolves the named file inside the data folder and merges it with the bundled resource of
     * the same name, leaving the listed paths alone. An IOException is printed rather than thrown.
     */
    public void updateFile(String config, String... ignoredPaths) {
        File file = new File(getDataFolder(), config);
        try {
            ConfigUpdater.update(this, config, file, Arrays.asList(ignoredPaths));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void updateConfig() {
        // When the user's config has no "worlds" section, the one from the bundled config.yml is
        // copied in, saved and reloaded, so the later steps find it.
        if (!getConfig().isConfigurationSection("worlds")) {
            FileConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(getResource("config.yml")));

            getConfig().set("worlds", config.getConfigurationSection("worlds"));
            saveConfig();
            reloadConfig();
        }

        try {
            // "worlds" is passed as an ignored path, so the merge leaves the per-world entries as
            // the user wrote them.
            ConfigUpdater.update(this, "config.yml", new File(getDataFolder(), "config.yml"), Arrays.asList("worlds"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reloads again so that getConfig reflects whatever the updater wrote to disk.
        reloadConfig();
    }

}

/*
 * Starts the plugin by registering the spawn listener, a settings menu listener, the breeding
 * listener except on 1.8 and 1.9 servers, and the command handler, then writes the default config
 * and merges it through ConfigUpdater. getEventListener shares the EventListener built here so
 * BreedListener can use its world lookup.
 */
package com.dalmerix.auramobmanager;

import com.dalmerix.auramobmanager.commands.AuraMobManagerCommand;
import com.dalmerix.auramobmanager.guis.SettingsMenu;
import com.dalmerix.auraseries.utils.ConfigUpdater;
import com.dalmerix.auraseries.utils.Metrics;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class AuraMobManagerPlugin extends JavaPlugin {
	
	private EventListener listener;
	
	@Override
	public void onEnable() {
		new Metrics(this, 7371);
		
		new SettingsMenu(this);
		
		listener = new EventListener(this);
		
		this.getServer().getPluginManager().registerEvents(listener, this);
		this.getServer().getPluginManager().registerEvents(new SettingsMenu(this), this);
		// A null version from a failed detection matches neither string, so the breeding listener
		// is still registered.
		if (!"v1_8".equalsIgnoreCase(version()) && !"v1_9".equalsIgnoreCase(version())) {
			this.getServer().getPluginManager().registerEvents(new BreedListener(this), this);
		}
		
		this.getCommand("auramobmanager").setExecutor(new AuraMobManagerCommand(this));
		this.getCommand("auramobmanager").setTabCompleter(new AuraMobManagerCommand(this));
		
		this.saveDefaultConfig();
		this.updateConfig();
	}
	@Override
	public void onDisable() {
		HandlerList.unregisterAll(this);
	}
	
	public EventListener getEventListener() {
		return listener;
	}
	
	public void updateFile(String config, String... ignoredPaths) {
		File file = new File(this.getDataFolder(), config);
		try {
			ConfigUpdater.update(this, config, file, Arrays.asList(ignoredPaths));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void updateConfig() {
		// "worlds" is passed as an ignored path only when that section exists, and the config is
		// reloaded after either update.
		if (this.getConfig().getConfigurationSection("worlds") != null) {
			this.updateFile("config.yml", "worlds");
			this.reloadConfig();
		} else {
			this.updateFile("config.yml");
			this.reloadConfig();
		}
	}
	
	public String version() {
		String version = null;
        try
        {
            // Takes the fourth dot-separated part of the server class's package and keeps its
            // first two underscore parts, so "org.bukkit.craftbukkit.v1_16_R3" gives "v1_16". Too
            // few parts raises the caught exception, and the method returns null.
            version = this.getServer().getClass().getPackage().getName().split("\\.")[3];
            version = version.split("_")[0] + "_" + version.split("_")[1];
        }
        catch (ArrayIndexOutOfBoundsException whatVersionAreYouUsingException)
        {
            this.getLogger().severe("Unable to detect server version!");
            return null;
        }
		return version;
	}

}

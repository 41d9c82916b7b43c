// Stand-in for the maker's AuraAPI plug-in (not the real one): only the members AuraMobManager calls.
package com.dalmerix.auraapi.external;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConfigUpdater {

    private ConfigUpdater() {
    }

    /**
     * Rewrites the file with the keys of the plug-in's resource, keeping the user's values; an ignored section is kept
     * whole as the user has it, or taken from the resource when the user has none.
     */
    public static void update(JavaPlugin plugin, String resourceName, File toUpdate, List<String> ignoredSections) throws IOException {
        YamlConfiguration resource;
        try (InputStream in = plugin.getResource(resourceName)) {
            resource = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        YamlConfiguration user = YamlConfiguration.loadConfiguration(toUpdate);
        YamlConfiguration updated = new YamlConfiguration();
        for (String key : resource.getKeys(true)) {
            String ignored = ignoredSections.stream().filter(section -> key.equals(section) || key.startsWith(section + ".")).findFirst().orElse(null);
            if (key.equals(ignored) || ignored == null && !resource.isConfigurationSection(key)) {
                updated.set(key, user.isSet(key) ? user.get(key) : resource.get(key));
            }
        }
        updated.save(toUpdate);
    }
}

// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A configuration read from and written to YAML through SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    @Override
    public String saveToString() {
        if (options.copyDefaults && defaults != null) {
            for (String key : defaults.getKeys(true)) {
                if (!isSet(key) && !defaults.isConfigurationSection(key)) {
                    set(key, defaults.get(key));
                }
            }
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        Map<String, Object> values = getValues();
        return header + (values.isEmpty() ? "" : new Yaml(dumper).dump(values));
    }

    @Override
    public void loadFromString(String contents) {
        Object data = new Yaml().load(contents);
        // Top-level content that is not a map is silently ignored in this stub, unlike Bukkit,
        // which throws InvalidConfigurationException.
        if (data instanceof Map) {
            ((Map<?, ?>) data).forEach((key, value) -> set(String.valueOf(key), value));
        }
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try {
                // A YAML syntax error escapes here as SnakeYAML's runtime exception, unlike
                // Bukkit, which catches it and logs it.
                config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        config.loadFromString(new BufferedReader(reader).lines().collect(Collectors.joining("\n")));
        return config;
    }
}

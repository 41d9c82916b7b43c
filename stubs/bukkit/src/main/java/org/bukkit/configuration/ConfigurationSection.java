// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values under dotted paths; a value this section lacks is looked up in its root's defaults at the same path. */
public class ConfigurationSection {

    private final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String path;
    protected ConfigurationSection defaults;

    protected ConfigurationSection() {
        root = this;
        path = "";
    }

    private ConfigurationSection(ConfigurationSection parent, String key) {
        root = parent.root;
        path = parent.path.isEmpty() ? key : parent.path + "." + key;
    }

    /**
     * Keys come only from this section's own values, unlike Bukkit, which also adds the default
     * section's keys when copyDefaults is on.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof ConfigurationSection) {
                for (String sub : ((ConfigurationSection) value).getKeys(true)) {
                    keys.add(key + "." + sub);
                }
            }
        });
        return keys;
    }

    /** The section's own values as nested maps, the form they are written to YAML in. */
    public Map<String, Object> getValues() {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((key, value) -> values.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).getValues() : value));
        return values;
    }

    private Object own(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return map.get(path);
        }
        Object sub = map.get(path.substring(0, dot));
        return sub instanceof ConfigurationSection ? ((ConfigurationSection) sub).own(path.substring(dot + 1)) : null;
    }

    public Object get(String path) {
        Object value = own(path);
        if (value == null && root.defaults != null) {
            value = root.defaults.get(this.path.isEmpty() ? path : this.path + "." + path);
        }
        return value;
    }

    public boolean isSet(String path) {
        return own(path) != null;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            if (!(map.get(key) instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                map.put(key, new ConfigurationSection(this, key));
            }
            ((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else if (value instanceof ConfigurationSection || value instanceof Map) {
            ConfigurationSection section = new ConfigurationSection(this, path);
            map.put(path, section);
            Map<?, ?> values = value instanceof Map ? (Map<?, ?>) value : ((ConfigurationSection) value).map;
            values.forEach((key, sub) -> section.set(String.valueOf(key), sub));
        } else {
            map.put(path, value instanceof List ? new ArrayList<>((List<?>) value) : value);
        }
    }

    public void addDefault(String path, Object value) {
        if (root.defaults == null) {
            root.defaults = new ConfigurationSection();
        }
        root.defaults.set(path, value);
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? null : String.valueOf(value);
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    /**
     * Every item becomes a string here, including maps, lists and null, unlike Bukkit, which keeps
     * only strings and primitive wrappers and skips the rest.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }
}

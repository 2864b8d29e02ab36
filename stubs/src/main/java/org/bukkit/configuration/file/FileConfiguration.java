// Bukkit/Paper API stand-in.
package org.bukkit.configuration.file;

import java.util.*;
import java.util.stream.Collectors;
import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration {
    private final Map<?, ?> values;

    protected FileConfiguration(Map<?, ?> values) { this.values = values == null ? Map.of() : values; }

    private Object get(String path) {
        Object value = values;
        for (String part : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(part) : null;
        return value;
    }

    public long getLong(String path, long def) { return get(path) instanceof Number number ? number.longValue() : def; }
    public String getString(String path) { return Objects.toString(get(path), null); }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }

    public boolean isConfigurationSection(String path) { return get(path) instanceof Map; }

    public ConfigurationSection getConfigurationSection(String path) {
        // getKeys ignores deep here and gives only the top-level keys, unlike Bukkit, where true
        // also lists every nested path.
        return get(path) instanceof Map<?, ?> map
                ? deep -> map.keySet().stream().map(String::valueOf).collect(Collectors.toCollection(LinkedHashSet::new)) : null;
    }
}

/*
 * Copies the default config to disk if it is missing, then caches three values read from it: the
 * dash cooldown, the recipe shape rows and the ingredient map. Every reload replaces these values
 * with new objects, so references taken earlier keep the old data.
 */
package com.zenrano.config;

import com.zenrano.ZenraNoPlugin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private final ZenraNoPlugin plugin;
    private FileConfiguration config;

    @Getter
    private long dashCooldownMs;
    @Getter
    private List<String> recipeShape;
    @Getter
    private Map<Character, String> recipeIngredients;

    public ConfigManager(ZenraNoPlugin plugin) {
        this.plugin = plugin;
        plugin.saveDefaultConfig();
        reload();
    }

    /** Reload config from disk and apply all values. */
    public void reload() {
        plugin.reloadConfig();
        config = plugin.getConfig();
        // When the key is absent the cooldown defaults to 500 ms.
        dashCooldownMs = config.getLong("dash-cooldown-ms", 500);
        recipeShape = config.getStringList("recipe.shape");
        // Keeps ingredients in the order they appear in the config file.
        recipeIngredients = new LinkedHashMap<>();
        if (config.isConfigurationSection("recipe.ingredients")) {
            for (String key : config.getConfigurationSection("recipe.ingredients").getKeys(false)) {
                // Only single-character keys can act as shape symbols, so a key such as "DB" is
                // dropped.
                if (key.length() == 1) {
                    recipeIngredients.put(key.charAt(0), config.getString("recipe.ingredients." + key));
                }
            }
        }
    }
}

/*
 * Serves as the plugin's entry point, building the shared objects on enable and exposing them
 * through getters. The keys are created first because the sword builder writes data under both of
 * them. The config must load before the crafting recipe reads its shape and ingredients. The
 * recipe is then registered under the sword key, and the listener and command are wired up. reload
 * and onDisable both remove that same recipe key.
 */
package com.zenrano;

import com.zenrano.command.ZenraNoCommand;
import com.zenrano.config.ConfigManager;
import com.zenrano.item.ZenraNoSword;
import com.zenrano.libs.com.cryptomorin.xseries.XMaterial;
import com.zenrano.listener.SwordListener;

import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class ZenraNoPlugin extends JavaPlugin {

    @Getter
    private static ZenraNoPlugin instance;

    @Getter
    private NamespacedKey swordKey;
    @Getter
    private NamespacedKey smashKey;
    @Getter
    private ZenraNoSword zenraNoSword;
    @Getter
    private ConfigManager configManager;

    @Override
    public void onEnable() {
        // Set first so the static getter is already filled for every object built below.
        instance = this;
        swordKey = new NamespacedKey(this, "zenrano_sword");
        smashKey = new NamespacedKey(this, "smash_level");
        configManager = new ConfigManager(this);
        zenraNoSword = new ZenraNoSword(this);
        registerRecipe();
        Bukkit.getPluginManager().registerEvents(new SwordListener(this), this);
        if (getCommand("zenrano") != null) {
            getCommand("zenrano").setExecutor(new ZenraNoCommand(this));
        }
    }

    @Override
    public void onDisable() {
        Bukkit.removeRecipe(swordKey);
    }

    /** Reload config and re-register recipe from config. */
    public void reload() {
        configManager.reload();
        // Removed before registering again so the rebuilt recipe with the new shape can take the
        // same key.
        Bukkit.removeRecipe(swordKey);
        registerRecipe();
        getLogger().info("ZenraNo config reloaded.");
    }

    private void registerRecipe() {
        ShapedRecipe recipe = new ShapedRecipe(swordKey, zenraNoSword.build());
        List<String> shape = configManager.getRecipeShape();
        // Fewer than three configured rows fall back to the built-in shape, and any rows past the
        // third are ignored. For example, a two-row list yields "NON", "DBD", "NON".
        if (shape.size() >= 3) {
            recipe.shape(shape.get(0), shape.get(1), shape.get(2));
        } else {
            recipe.shape("NON", "DBD", "NON");
        }
        // Flattens the rows into one string, such as "NONDBDNON", so a single indexOf can test
        // whether a key character appears anywhere.
        String layout = String.join("", recipe.getShape());
        for (Map.Entry<Character, String> entry : configManager.getRecipeIngredients().entrySet()) {
            // Only set ingredient if that char is used in the shape (Bukkit doesn't allow unused keys)
            if (layout.indexOf(entry.getKey()) == -1) continue;
            // A material name that XMaterial cannot match gives null and is skipped, leaving that
            // shape character without an ingredient.
            Material material = XMaterial.matchXMaterial(entry.getValue())
                    .map(XMaterial::parseMaterial)
                    .orElse(null);
            if (material != null)
                recipe.setIngredient(entry.getKey(), material);
        }
        Bukkit.addRecipe(recipe);
    }
}

// Bukkit/Paper API stand-in.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.*;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows;
    private final Map<Character, ItemStack> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() { return key; }
    public ItemStack getResult() { return result.clone(); }

    /**
     * Rows are not checked here, unlike Bukkit, which requires one to three rows of one to three
     * characters each.
     */
    public ShapedRecipe shape(String... rows) {
        this.rows = rows.clone();
        return this;
    }

    public String[] getShape() { return rows.clone(); }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (String.join("", rows).indexOf(key) == -1)
            throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
        ingredients.put(key, new ItemStack(ingredient));
        return this;
    }

    public Map<Character, ItemStack> getIngredientMap() { return ingredients; }
}

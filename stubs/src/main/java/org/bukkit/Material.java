// Bukkit/Paper API stand-in.
package org.bukkit;

import java.util.*;

public enum Material {
    AIR, BONE_BLOCK, DRAGON_BREATH, NETHERITE_INGOT, NETHERITE_SWORD, OBSIDIAN;

    // XSeries reads this map by reflection.
    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material material : values()) BY_NAME.put(material.name(), material);
    }
}

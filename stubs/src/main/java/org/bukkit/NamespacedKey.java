// Bukkit/Paper API stand-in.
package org.bukkit;

import java.util.Locale;
import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String name;

    /**
     * The key is not checked here, unlike Bukkit, which rejects invalid characters.
     */
    public NamespacedKey(Plugin plugin, String key) {
        name = plugin.getName().toLowerCase(Locale.ROOT) + ":" + key;
    }

    @Override public boolean equals(Object other) { return other instanceof NamespacedKey key && key.name.equals(name); }
    @Override public int hashCode() { return name.hashCode(); }
    @Override public String toString() { return name; }
}

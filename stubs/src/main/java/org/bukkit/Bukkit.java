// Bukkit/Paper API stand-in.
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import standin.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    public static Server getServer() { return server; }
    /**
     * A second call just replaces the server here, unlike Bukkit, which throws once a server is
     * set.
     */
    public static void setServer(StandInServer server) { Bukkit.server = server; }
    public static String getVersion() { return "git-StandIn (MC: 1.21.4)"; }
    public static PluginManager getPluginManager() { return server; }

    public static boolean addRecipe(Recipe recipe) {
        ShapedRecipe shaped = (ShapedRecipe) recipe;
        return server.recipes.putIfAbsent(shaped.getKey(), shaped) == null;
    }

    public static boolean removeRecipe(NamespacedKey key) { return server.recipes.remove(key) != null; }
    public static Player getPlayer(UUID id) { return server.steve.getUniqueId().equals(id) ? server.steve : null; }
}

// Bukkit/Paper API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;

public interface World {
    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
    void spawnParticle(Particle particle, Location location, int count, double x, double y, double z, double extra);
    List<Player> getPlayers();
}

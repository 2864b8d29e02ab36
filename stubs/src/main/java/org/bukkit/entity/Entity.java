// Bukkit/Paper API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.util.Vector;

public interface Entity {
    Location getLocation();
    void setVelocity(Vector velocity);
    UUID getUniqueId();
    boolean isOnGround();
    float getFallDistance();
    void setFallDistance(float distance);
}

// Bukkit/Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {
    PlayerInventory getInventory();
    void sendActionBar(String message);
    void playSound(Location location, Sound sound, float volume, float pitch);
}

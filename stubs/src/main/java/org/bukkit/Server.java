// Bukkit/Paper API stand-in.
package org.bukkit;

public interface Server {
}

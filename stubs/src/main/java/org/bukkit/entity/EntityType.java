// Bukkit/Paper API stand-in.
package org.bukkit.entity;

public enum EntityType { CAVE_SPIDER, ENDERMITE, SILVERFISH, SKELETON, SPIDER, WITHER, ZOMBIE }

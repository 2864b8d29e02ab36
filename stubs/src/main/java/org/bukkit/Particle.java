// Bukkit/Paper API stand-in.
package org.bukkit;

public enum Particle { BLOCK, DRAGON_BREATH, EXPLOSION, ITEM, SWEEP_ATTACK }

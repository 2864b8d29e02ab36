// Bukkit/Paper API stand-in.
package org.bukkit;

public enum Sound { ENTITY_ENDERMAN_TELEPORT, ENTITY_GENERIC_EXPLODE, ITEM_MACE_SMASH_GROUND_HEAVY }

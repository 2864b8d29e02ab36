// Bukkit/Paper API stand-in.
package org.bukkit.attribute;

public enum Attribute { ATTACK_DAMAGE, ATTACK_SPEED }

// Bukkit/Paper API stand-in.
package org.bukkit.enchantments;

public class EnchantmentWrapper {
}

// Bukkit/Paper API stand-in.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment SHARPNESS = new Enchantment("sharpness") {};
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking") {};
    public static final Enchantment MENDING = new Enchantment("mending") {};

    private final String name;

    Enchantment(String name) { this.name = name; }
    @Override public String toString() { return name; }
}

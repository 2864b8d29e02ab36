// Bukkit/Paper API stand-in.
package org.bukkit.inventory;

public final class EquipmentSlotGroup {
    /**
     * Bukkit defines further groups such as ANY and OFFHAND, but only MAINHAND exists here.
     */
    public static final EquipmentSlotGroup MAINHAND = new EquipmentSlotGroup("mainhand");

    private final String name;

    private EquipmentSlotGroup(String name) { this.name = name; }
    @Override public String toString() { return name; }
}

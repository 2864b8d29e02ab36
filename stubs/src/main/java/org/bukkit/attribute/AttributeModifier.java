// Bukkit/Paper API stand-in.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;

public class AttributeModifier {
    private final NamespacedKey key;
    private final double amount;
    private final Operation operation;
    private final EquipmentSlotGroup slot;

    public AttributeModifier(NamespacedKey key, double amount, Operation operation, EquipmentSlotGroup slot) {
        this.key = key;
        this.amount = amount;
        this.operation = operation;
        this.slot = slot;
    }

    public double getAmount() { return amount; }
    @Override public String toString() { return key + " " + operation + " " + amount + " " + slot; }
    /**
     * Bukkit also defines ADD_SCALAR and MULTIPLY_SCALAR_1, but only ADD_NUMBER exists here.
     */
    public enum Operation { ADD_NUMBER }
}

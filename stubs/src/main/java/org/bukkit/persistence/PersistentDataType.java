// Bukkit/Paper API stand-in.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<Byte, Byte> BYTE = () -> Byte.class;
    PersistentDataType<Integer, Integer> INTEGER = () -> Integer.class;
    /**
     * Bukkit types also convert values, but these only report a primitive class.
     */
    Class<P> getPrimitiveType();
}

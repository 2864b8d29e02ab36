// Stand-in for the Minecraft server's item meta.
package standin;

import com.google.common.collect.*;
import java.util.*;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.*;

public class StandInMeta implements ItemMeta, PersistentDataContainer {
    private String displayName;
    private List<String> lore;
    private boolean unbreakable;
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private final Multimap<Attribute, AttributeModifier> modifiers = LinkedHashMultimap.create();
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Map<NamespacedKey, Object> data = new LinkedHashMap<>();

    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    @Override public List<String> getLore() { return lore; }
    @Override public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }
    @Override public void addItemFlags(ItemFlag... flags) { this.flags.addAll(List.of(flags)); }
    @Override public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) { return modifiers.put(attribute, modifier); }
    /**
     * The live multimap is returned, empty when unset, unlike the server, which gives an
     * unmodifiable copy, or null when there are no modifiers.
     */
    @Override public Multimap<Attribute, AttributeModifier> getAttributeModifiers() { return modifiers; }

    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
    }

    @Override public PersistentDataContainer getPersistentDataContainer() { return this; }
    @Override public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { data.put(key, value); }

    @Override
    @SuppressWarnings("unchecked")
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) { return has(key, type) ? (C) data.get(key) : null; }
    @Override public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return type.getPrimitiveType().isInstance(data.get(key)); }

    @Override
    public StandInMeta clone() {
        StandInMeta copy = new StandInMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.unbreakable = unbreakable;
        copy.flags.addAll(flags);
        copy.modifiers.putAll(modifiers);
        copy.enchants.putAll(enchants);
        copy.data.putAll(data);
        return copy;
    }

    @Override
    public String toString() {
        return displayName + "\n  lore " + lore + "\n  " + enchants + "\n  " + modifiers + "\n  unbreakable " + unbreakable
                + ", " + flags + "\n  data " + data;
    }
}

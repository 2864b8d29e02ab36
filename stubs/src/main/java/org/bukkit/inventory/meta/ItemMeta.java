// Bukkit/Paper API stand-in.
package org.bukkit.inventory.meta;

import com.google.common.collect.Multimap;
import java.util.List;
import org.bukkit.attribute.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta {
    void setDisplayName(String name);
    void setLore(List<String> lore);
    List<String> getLore();
    void setUnbreakable(boolean unbreakable);
    void addItemFlags(ItemFlag... flags);
    boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier);
    Multimap<Attribute, AttributeModifier> getAttributeModifiers();
    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
    PersistentDataContainer getPersistentDataContainer();
    ItemMeta clone();
}

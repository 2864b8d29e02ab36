/*
 * Builds the custom sword and reads and writes the persistent data that marks it. build sets the
 * name, lore, unbreakable flag, hidden tooltips, attribute modifiers and enchantments, then stores
 * a marker byte under the sword key and smash level 1 under the smash key. isZenraNo tests for the
 * marker. getSmashLevel and setSmashLevel read and write the level, and the setter also rewrites
 * the lore line that mentions Smash. Lookups through XSeries skip any flag, attribute or
 * enchantment the server does not offer.
 */
package com.zenrano.item;

import com.zenrano.ZenraNoPlugin;
import com.zenrano.libs.com.cryptomorin.xseries.XAttribute;
import com.zenrano.libs.com.cryptomorin.xseries.XEnchantment;
import com.zenrano.libs.com.cryptomorin.xseries.XItemFlag;
import com.zenrano.libs.com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ZenraNoSword {

    private final ZenraNoPlugin plugin;

    public ZenraNoSword(ZenraNoPlugin plugin) {
        this.plugin = plugin;
    }

    public ItemStack build() {
        // A missing material throws here, and because registerRecipe calls build during onEnable,
        // that failure stops the plugin from enabling.
        ItemStack sword = XMaterial.matchXMaterial("NETHERITE_SWORD")
                .map(XMaterial::parseItem)
                .orElseThrow(() -> new IllegalStateException("NETHERITE_SWORD not found"));

        ItemMeta meta = sword.getItemMeta();
        // Without meta the plain sword is returned without the marker, so isZenraNo reports false
        // for it.
        if (meta == null) return sword;

        meta.setDisplayName("§4§lZenraNo");

        // setSmashLevel finds the level line by searching for the substring "Smash", so no earlier
        // line may contain that word.
        meta.setLore(Arrays.asList(
                "§8§m                    ",
                "§cA blade forged from the bones of the Ender Dragon.",
                "§8§m                    ",
                "§7§lAttack Damage: §c10",
                "§7§lAttack Speed: §c1.6",
                "§8§m                    ",
                "§e§lRight-Click§r§e: Dash 3 blocks forward",
                "§d§lMace Effect§r§d: Bonus damage from falling",
                "§5§lSmash §d" + toRoman(1),
                "§8§m                    "
        ));

        meta.setUnbreakable(true);
        XItemFlag.of("HIDE_UNBREAKABLE").ifPresent(flag -> flag.set(meta));
        XItemFlag.of("HIDE_ATTRIBUTES").ifPresent(flag -> flag.set(meta));

        // Adding 9 to the player's base attack damage of 1 gives the 10 shown in the lore.
        XAttribute.of("generic.attack_damage").ifPresent(attr -> {
            // The modifier counts only while the sword is held in the main hand.
            AttributeModifier mod = new AttributeModifier(
                    new NamespacedKey(plugin, "zenrano_damage"),
                    9, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND);
            meta.addAttributeModifier(attr.get(), mod);
        });

        // The player's base attack speed of 4 minus 2.4 gives the 1.6 shown in the lore.
        XAttribute.of("generic.attack_speed").ifPresent(attr -> {
            AttributeModifier mod = new AttributeModifier(
                    new NamespacedKey(plugin, "zenrano_speed"),
                    -2.4, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND);
            meta.addAttributeModifier(attr.get(), mod);
        });

        // The true argument lets each enchantment be added regardless of the usual level cap.
        XEnchantment.matchXEnchantment("SHARPNESS")
                .ifPresent(ench -> meta.addEnchant(ench.getEnchant(), 5, true));
        XEnchantment.matchXEnchantment("UNBREAKING")
                .ifPresent(ench -> meta.addEnchant(ench.getEnchant(), 3, true));
        XEnchantment.matchXEnchantment("MENDING")
                .ifPresent(ench -> meta.addEnchant(ench.getEnchant(), 1, true));

        meta.getPersistentDataContainer().set(plugin.getSwordKey(), PersistentDataType.BYTE, (byte) 1);
        // Starts at 1 to match the "Smash I" line in the lore.
        meta.getPersistentDataContainer().set(plugin.getSmashKey(), PersistentDataType.INTEGER, 1);

        sword.setItemMeta(meta);
        return sword;
    }

    /** Get current Smash level (1-5). Returns 0 if the item has no meta or no level set. */
    public int getSmashLevel(ItemStack item) {
        // Returns 0 for anything that is not levelled, which lies outside the valid 1 to 5 range.
        if (item == null || !item.hasItemMeta()) return 0;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return 0;
        Integer level = meta.getPersistentDataContainer().get(plugin.getSmashKey(), PersistentDataType.INTEGER);
        return level != null ? level : 0;
    }

    /** Set Smash level (1-5) on the sword and update lore. Returns the same item (modified). */
    public ItemStack setSmashLevel(ItemStack item, int level) {
        if (item == null || !item.hasItemMeta()) return item;
        // Clamps the level into range, so 0 becomes 1 and 9 becomes 5.
        if (level < 1) level = 1;
        if (level > 5) level = 5;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;
        meta.getPersistentDataContainer().set(plugin.getSmashKey(), PersistentDataType.INTEGER, level);
        List<String> lore = meta.getLore();
        if (lore != null) {
            for (int i = 0; i < lore.size(); i++) {
                // Only the first matching line is replaced. If no line matches, the stored level
                // still changes but the lore stays the same.
                if (lore.get(i).contains("Smash")) {
                    lore.set(i, "§5§lSmash §d" + toRoman(level));
                    break;
                }
            }
            meta.setLore(lore);
        }
        // Changes made to the meta take effect only once it is written back to the item.
        item.setItemMeta(meta);
        return item;
    }

    private String toRoman(int level) {
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            // setSmashLevel never reaches this branch because it clamps first, so any other number
            // prints as plain digits.
            default -> String.valueOf(level);
        };
    }

    public boolean isZenraNo(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return false;
        // Only the presence of a byte under the key is checked, not its value.
        return meta.getPersistentDataContainer().has(plugin.getSwordKey(), PersistentDataType.BYTE);
    }
}

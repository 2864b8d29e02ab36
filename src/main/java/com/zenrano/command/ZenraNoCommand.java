/*
 * Handles one command by checking three branches in order. The first is "reload", which needs
 * zenrano.reload and reloads the plugin config and recipe. The second is "smash <n>", which needs
 * zenrano.give and a player sender, and sets the smash level on the held sword. Any other input,
 * including "smash" with no number, falls through and gives the player a newly built sword. Every
 * path returns true, so Bukkit never shows the command's usage text.
 */
package com.zenrano.command;

import com.zenrano.ZenraNoPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ZenraNoCommand implements CommandExecutor {

    private final ZenraNoPlugin plugin;

    public ZenraNoCommand(ZenraNoPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Matched without regard to case, and any further arguments are ignored.
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("zenrano.reload")) {
                sender.sendMessage("§cYou don't have permission to reload ZenraNo.");
                return true;
            }
            plugin.reload();
            sender.sendMessage("§aZenraNo config reloaded successfully.");
            return true;
        }
        if (args.length >= 2 && args[0].equalsIgnoreCase("smash")) {
            if (!sender.hasPermission("zenrano.give")) {
                sender.sendMessage("§cYou don't have permission.");
                return true;
            }
            // The pattern binds the sender as player only when it really is one, so console use is
            // refused here.
            if (!(sender instanceof Player player)) {
                sender.sendMessage("§cOnly players can use this command.");
                return true;
            }
            int level;
            try {
                // Non-integers such as "2.5" or "abc", and values outside the int range, all throw
                // and are reported as invalid.
                level = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                player.sendMessage("§cInvalid level. Use 1-5.");
                return true;
            }
            // Checked here so the user gets a message, since setSmashLevel would otherwise quietly
            // clamp a value such as 7 down to 5.
            if (level < 1 || level > 5) {
                player.sendMessage("§cSmash level must be between §e1§c and §e5§c.");
                return true;
            }
            ItemStack held = player.getInventory().getItemInMainHand();
            // Only items carrying the sword marker in their persistent data pass, so a plain
            // netherite sword is refused.
            if (!plugin.getZenraNoSword().isZenraNo(held)) {
                player.sendMessage("§cYou must be holding a ZenraNo sword.");
                return true;
            }
            plugin.getZenraNoSword().setSmashLevel(held, level);
            player.sendMessage("§5§lSmash §dset to level §e" + level + "§d on your ZenraNo sword.");
            return true;
        }
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }
        // Each call builds a fresh sword at smash level 1.
        ItemStack sword = plugin.getZenraNoSword().build();
        player.getInventory().addItem(sword);
        player.sendMessage("§4§lZenraNo §r§chas been added to your inventory!");
        return true;
    }
}

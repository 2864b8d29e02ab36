// Bukkit/Paper API stand-in.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public CommandExecutor getExecutor() { return executor; }
    /**
     * A null executor stays null, whereas Bukkit falls back to the owning plugin.
     */
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}

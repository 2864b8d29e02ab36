// Bukkit/Paper API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private String name;
    private File configFile;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    public final void init(String name, File dataFolder, Map<String, PluginCommand> commands) {
        this.name = name;
        this.configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
    }

    @Override public final String getName() { return name; }
    public void onEnable() {}
    public void onDisable() {}
    public Logger getLogger() { return Logger.getLogger(name); }
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.createDirectories(configFile.getParentFile().toPath());
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save " + configFile, e);
        }
    }

    /**
     * A missing or unreadable file throws here, and no defaults from the jar's config.yml are
     * attached, unlike Bukkit, which does not throw and lets those defaults fill in missing keys.
     */
    public void reloadConfig() {
        try (Reader reader = Files.newBufferedReader(configFile.toPath())) {
            config = new FileConfiguration(new Yaml().load(reader)) {};
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load " + configFile, e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }
}

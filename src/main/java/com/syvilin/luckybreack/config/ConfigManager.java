package com.syvilin.luckybreack.config;

import com.syvilin.luckybreack.luckybreackPlugin;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Reads the settings of config.yml in the plugin's data folder. A missing message key gives an
 * empty string, which is never sent.
 */
public class ConfigManager {

    private final luckybreackPlugin plugin;

    public ConfigManager(luckybreackPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Writes the default config.yml if the data folder has none, then reads the file from disk.
     */
    public void loadConfig() {
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
    }

    public void reloadConfig() {
        loadConfig();
    }

    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }

    public boolean isEnabled() {
        return getConfig().getBoolean("enabled", true);
    }

    public int getGlobalCooldownSeconds() {
        return getConfig().getInt("global-cooldown-seconds", 30);
    }

    /**
     * A block without its own entry under block-chances gets block-chances.default.
     */
    public double getBlockChance(String blockType) {
        return getConfig().getDouble("block-chances." + blockType, getConfig().getDouble("block-chances.default", 0.0));
    }

    public List<String> getEnabledWorlds() {
        return getConfig().getStringList("enabled-worlds");
    }

    public List<String> getExcludedWorlds() {
        return getConfig().getStringList("excluded-worlds");
    }

    public List<String> getExcludedBlocks() {
        return getConfig().getStringList("excluded-blocks");
    }

    public List<String> getExcludedTools() {
        return getConfig().getStringList("excluded-tools");
    }

    public List<String> getExcludedGameModes() {
        return getConfig().getStringList("excluded-gamemodes");
    }

    public boolean isRequireSilkTouch() {
        return getConfig().getBoolean("require-silk-touch", false);
    }

    public boolean isExcludeSilkTouch() {
        return getConfig().getBoolean("exclude-silk-touch", false);
    }

    public String getPrefix() {
        return getConfig().getString("messages.prefix", "");
    }

    public String getMessage(String key) {
        return getConfig().getString("messages." + key, "");
    }
}

/*
 * Plugin entry point. onEnable builds each shared manager once, loading configuration first and
 * creating the event manager last. It then registers the block-break listener and the command,
 * handing them the plugin so they reach the managers through its getters. getInstance gives static
 * access to the same enabled plugin.
 */
package com.syvilin.luckybreack;

import com.syvilin.luckybreack.commands.LuckyBreakCommand;
import com.syvilin.luckybreack.config.ConfigManager;
import com.syvilin.luckybreack.events.BlockBreakListener;
import com.syvilin.luckybreack.managers.CooldownManager;
import com.syvilin.luckybreack.managers.EventManager;
import com.syvilin.luckybreack.managers.ExclusionManager;
import com.syvilin.luckybreack.managers.PermissionManager;

import org.bukkit.plugin.java.JavaPlugin;

public final class luckybreackPlugin extends JavaPlugin {

    private static luckybreackPlugin instance;
    private ConfigManager configManager;
    private EventManager eventManager;
    private CooldownManager cooldownManager;
    private ExclusionManager exclusionManager;
    private PermissionManager permissionManager;


    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new WatermarkListener(this), this);
        // The instance is only assigned during enable, so getInstance returns null before then.
        instance = this;
        configManager = new ConfigManager(this);
        // loadConfig runs before any other manager is built, so configuration is already loaded
        // whenever a later constructor reads it.
        configManager.loadConfig();
        cooldownManager = new CooldownManager();
        exclusionManager = new ExclusionManager(this);
        permissionManager = new PermissionManager();
        eventManager = new EventManager(this);

        // The listener calls these managers on every break; registering it after they are all
        // assigned means no handler sees a null manager.
        getServer().getPluginManager().registerEvents(new BlockBreakListener(this), this);
        // getCommand returns null when plugin.yml declares no luckybreak command. The executor and
        // tab completer are separate instances that hold nothing but the plugin reference, so they
        // act the same.
        getCommand("luckybreak").setExecutor(new LuckyBreakCommand(this));
        getCommand("luckybreak").setTabCompleter(new LuckyBreakCommand(this));

        getLogger().info("LuckyBreak plugin enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("LuckyBreak plugin disabled!");
    }

    public static luckybreackPlugin getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public ExclusionManager getExclusionManager() {
        return exclusionManager;
    }

    public PermissionManager getPermissionManager() {
        return permissionManager;
    }
}

/*
 * Once registered as a listener, it gets each join event and sends the joining player one chat
 * line built from the plugin description, which it reads again on every join.
 */
package com.syvilin.luckybreack;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Tells each joining player which plugin runs here, with its version and author from plugin.yml.
 */
public class WatermarkListener implements Listener {

    private final luckybreackPlugin plugin;

    public WatermarkListener(luckybreackPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        PluginDescriptionFile description = plugin.getDescription();
        // Authors [A, B] end the line with "by A, B"; an empty author list leaves "by " with
        // nothing after it.
        event.getPlayer().sendMessage("This server uses " + description.getName() + " v" + description.getVersion()
                + " by " + String.join(", ", description.getAuthors()));
    }
}

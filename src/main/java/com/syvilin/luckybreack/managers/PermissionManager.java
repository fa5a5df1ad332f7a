package com.syvilin.luckybreack.managers;

import org.bukkit.entity.Player;

public class PermissionManager {

    public boolean hasAdminPermission(Player player) {
        return player.hasPermission("luckybreak.admin");
    }

    public boolean hasPlayerPermission(Player player) {
        return player.hasPermission("luckybreak.player");
    }

    /**
     * The node uses the raw event name, e.g. event gold needs luckybreak.event.gold.
     */
    public boolean hasEventPermission(Player player, String eventName) {
        return player.hasPermission("luckybreak.event." + eventName);
    }

    public boolean isPlayerToggledOff(Player player) {
        return false;
    }
}

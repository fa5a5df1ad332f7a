/*
 * Wraps Bukkit permission checks under the luckybreak node prefix and keeps a set of players who
 * have switched the feature off. Per-event nodes append the event name unchanged, for example
 * luckybreak.event.treasure.
 */
package com.syvilin.luckybreack.managers;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PermissionManager {

    // Kept in memory only, so every player starts toggled on after a restart.
    private final Set<UUID> toggledOff = new HashSet<>();

    public boolean hasAdminPermission(Player player) {
        return player.hasPermission("luckybreak.admin");
    }

    public boolean hasPlayerPermission(Player player) {
        return player.hasPermission("luckybreak.player");
    }

    public boolean hasEventPermission(Player player, String eventName) {
        return player.hasPermission("luckybreak.event." + eventName);
    }

    public boolean isPlayerToggledOff(Player player) {
        return toggledOff.contains(player.getUniqueId());
    }

    public void togglePlayer(Player player) {
        // Set.remove reports whether the UUID was present, so one call turns a player back on if
        // they were off, and off otherwise.
        if (!toggledOff.remove(player.getUniqueId())) {
            toggledOff.add(player.getUniqueId());
        }
    }
}

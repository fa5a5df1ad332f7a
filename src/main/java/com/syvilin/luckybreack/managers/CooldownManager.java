/*
 * Tracks a cooldown for each player as an absolute expiry time in milliseconds, keyed by UUID.
 * setCooldown stores the current time plus the configured global seconds, and isOnCooldown and
 * getCooldownTimeLeft compare that time against the clock. isOnCooldown is the only method that
 * prunes expired entries.
 */
package com.syvilin.luckybreack.managers;

import com.syvilin.luckybreack.luckybreackPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CooldownManager {

    private final Map<UUID, Long> cooldowns = new HashMap<>();

    public boolean isOnCooldown(UUID playerId) {
        if (!cooldowns.containsKey(playerId)) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long cooldownEnd = cooldowns.get(playerId);

        // Expiry is inclusive: at exactly the stored end time the player is off cooldown, and the
        // entry is dropped.
        if (currentTime >= cooldownEnd) {
            cooldowns.remove(playerId);
            return false;
        }

        return true;
    }

    public void setCooldown(UUID playerId) {
        int cooldownSeconds = luckybreackPlugin.getInstance().getConfigManager().getGlobalCooldownSeconds();
        // The long literal keeps the product in long arithmetic, so large second counts cannot
        // overflow int. For example, 5 configured seconds gives an end time of now + 5000 ms.
        long cooldownEnd = System.currentTimeMillis() + (cooldownSeconds * 1000L);
        cooldowns.put(playerId, cooldownEnd);
    }

    public long getCooldownTimeLeft(UUID playerId) {
        if (!cooldowns.containsKey(playerId)) {
            return 0;
        }

        long currentTime = System.currentTimeMillis();
        long cooldownEnd = cooldowns.get(playerId);
        // Clamped at zero, so an expired entry that isOnCooldown has not yet pruned reports no
        // time left; this method never removes entries.
        return Math.max(0, cooldownEnd - currentTime);
    }

    public void clearCooldown(UUID playerId) {
        cooldowns.remove(playerId);
    }
}

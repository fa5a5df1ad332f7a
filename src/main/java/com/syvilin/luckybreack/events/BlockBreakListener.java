/*
 * Reacts to each block break that was not already cancelled and runs it through a chain of checks:
 * the global enable flag, exclusions for the player, block and main-hand tool, the player's
 * cooldown, and their per-player toggle. Only then does it ask the event manager to roll for a
 * lucky event. The cooldown starts only when the roll reports that an event fired, so a failed
 * roll lets the player try again on the next block.
 */
package com.syvilin.luckybreack.events;

import com.syvilin.luckybreack.luckybreackPlugin;
import com.syvilin.luckybreack.managers.CooldownManager;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BlockBreakListener implements Listener {

    private final luckybreackPlugin plugin;

    public BlockBreakListener(luckybreackPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Breaks cancelled by an earlier listener never reach this handler.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        // Check if plugin is enabled globally
        if (!plugin.getConfigManager().isEnabled()) {
            return;
        }

        Player player = event.getPlayer();
        Block block = event.getBlock();
        // Only the main-hand item is used; an off-hand item plays no part in the exclusion check.
        ItemStack tool = player.getInventory().getItemInMainHand();

        // Check exclusions
        if (plugin.getExclusionManager().isExcluded(player, block, tool)) {
            return;
        }

        // Check cooldown
        CooldownManager cooldownManager = plugin.getCooldownManager();
        if (cooldownManager.isOnCooldown(player.getUniqueId())) {
            return;
        }

        // Check toggle
        if (plugin.getPermissionManager().isPlayerToggledOff(player)) {
            return;
        }

        // Roll for event
        if (plugin.getEventManager().rollForEvent(player, block.getType())) {
            cooldownManager.setCooldown(player.getUniqueId());
        }
    }
}

/*
 * Decides whether a block break is ignored for lucky events. It reads every list and flag from the
 * config manager on each call, so config changes take effect without rebuilding this object.
 * isExcluded runs its checks in order and returns true at the first match. List entries are
 * compared with exact, case-sensitive String equality against enum names such as DIAMOND_ORE.
 */
package com.syvilin.luckybreack.managers;

import com.syvilin.luckybreack.luckybreackPlugin;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ExclusionManager {

    private final luckybreackPlugin plugin;

    public ExclusionManager(luckybreackPlugin plugin) {
        this.plugin = plugin;
    }

    public boolean isExcluded(Player player, Block block, ItemStack tool) {
        if (isWorldExcluded(player.getWorld())) return true;
        if (isBlockExcluded(block.getType())) return true;
        if (isToolExcluded(tool)) return true;
        if (isGameModeExcluded(player.getGameMode())) return true;
        // The two silk-touch flags interact: if both are on, every break is excluded, because one
        // flag demands the enchantment and the other forbids it.
        if (plugin.getConfigManager().isRequireSilkTouch() && !hasSilkTouch(tool)) return true;
        if (plugin.getConfigManager().isExcludeSilkTouch() && hasSilkTouch(tool)) return true;

        return false;
    }

    private boolean isWorldExcluded(World world) {
        List<String> excludedWorlds = plugin.getConfigManager().getExcludedWorlds();
        List<String> enabledWorlds = plugin.getConfigManager().getEnabledWorlds();

        // The exclusion list takes priority over the enabled list.
        if (excludedWorlds.contains(world.getName())) return true;
        // An empty enabled-world list means there is no whitelist. Otherwise only the listed
        // worlds pass.
        if (!enabledWorlds.isEmpty() && !enabledWorlds.contains(world.getName())) return true;

        return false;
    }

    private boolean isBlockExcluded(Material blockType) {
        List<String> excludedBlocks = plugin.getConfigManager().getExcludedBlocks();
        return excludedBlocks.contains(blockType.name());
    }

    private boolean isToolExcluded(ItemStack tool) {
        // A null tool is never excluded by the tool list. With require-silk-touch set, it is still
        // excluded because hasSilkTouch returns false for it.
        if (tool == null) return false;

        List<String> excludedTools = plugin.getConfigManager().getExcludedTools();
        return excludedTools.contains(tool.getType().name());
    }

    private boolean isGameModeExcluded(GameMode gameMode) {
        List<String> excludedGameModes = plugin.getConfigManager().getExcludedGameModes();
        return excludedGameModes.contains(gameMode.name());
    }

    private boolean hasSilkTouch(ItemStack tool) {
        if (tool == null) return false;
        // The enchantment is read from item meta, so an item without meta counts as lacking silk
        // touch.
        ItemMeta meta = tool.getItemMeta();
        if (meta == null) return false;
        return meta.hasEnchant(Enchantment.SILK_TOUCH);
    }
}

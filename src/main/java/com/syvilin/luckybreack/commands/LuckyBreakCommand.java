/*
 * Handles the /luckybreak command and its tab completion. onCommand sends the lower-cased first
 * argument to a reload, info or toggle handler, and each handler checks its own permission before
 * it acts. Reload asks the config manager and then the event manager to reload, info reports one
 * player's cooldown state, and toggle flips a player's lucky-event toggle through the permission
 * manager. Replies go through sendMessage, which adds the configured prefix and converts ampersand
 * colour codes. Every command path returns true, so Bukkit never prints the command's usage text
 * itself.
 */
package com.syvilin.luckybreack.commands;

import com.syvilin.luckybreack.luckybreackPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class LuckyBreakCommand implements CommandExecutor, TabCompleter {

    private final luckybreackPlugin plugin;

    public LuckyBreakCommand(luckybreackPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments there is no subcommand to look up, so usage is shown before args[0] is
        // ever indexed.
        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "Usage: /luckybreak <reload|info|toggle>");
            return true;
        }

        // Lower-casing lets "RELOAD" or "Info" match the lowercase case labels; any other word
        // falls through to the usage message.
        switch (args[0].toLowerCase()) {
            case "reload":
                return handleReload(sender);
            case "info":
                return handleInfo(sender, args);
            case "toggle":
                return handleToggle(sender, args);
            default:
                sender.sendMessage(ChatColor.RED + "Usage: /luckybreak <reload|info|toggle>");
                return true;
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        
        // Subcommand suggestions depend on permission: a sender with only luckybreak.player sees
        // just "info", while an admin without the player node sees "reload" and "toggle".
        if (args.length == 1) {
            // Autocomplete for subcommands
            if (sender.hasPermission("luckybreak.admin")) {
                completions.add("reload");
                completions.add("toggle");
            }
            if (sender.hasPermission("luckybreak.player")) {
                completions.add("info");
            }
            return getMatchingCompletions(args[0], completions);
        } else if (args.length == 2 && args[0].equalsIgnoreCase("toggle")) {
            // Autocomplete for player names in toggle subcommand
            if (sender.hasPermission("luckybreak.admin")) {
                // Online player names are suggested only for the second argument of toggle and
                // only to admins; every other sender or argument position gets an empty list.
                for (Player player : Bukkit.getOnlinePlayers()) {
                    completions.add(player.getName());
                }
                return getMatchingCompletions(args[1], completions);
            }
        }
        
        return Collections.emptyList();
    }
    
    /**
     * Case-insensitive prefix filter: typing "Re" keeps "reload" and drops "toggle" and "info",
     * and an empty argument keeps every candidate because every string starts with "".
     */
    private List<String> getMatchingCompletions(String arg, List<String> completions) {
        List<String> matches = new ArrayList<>();
        for (String completion : completions) {
            if (completion.toLowerCase().startsWith(arg.toLowerCase())) {
                matches.add(completion);
            }
        }
        return matches;
    }

    private boolean handleReload(CommandSender sender) {
        if (!sender.hasPermission("luckybreak.admin")) {
            sendMessage(sender, plugin.getConfigManager().getMessage("no-permission"));
            return true;
        }

        // Configuration is reloaded before the events, and the confirmation is sent only after
        // both calls return.
        plugin.getConfigManager().reloadConfig();
        plugin.getEventManager().reloadEvents();
        sendMessage(sender, plugin.getConfigManager().getMessage("reloaded"));
        return true;
    }

    private boolean handleInfo(CommandSender sender, String[] args) {
        if (!sender.hasPermission("luckybreak.player")) {
            sendMessage(sender, plugin.getConfigManager().getMessage("no-permission"));
            return true;
        }

        Player player;
        // The target is the named online player when a second argument is given, or else the
        // sender; console has no player of its own, so it must name one.
        if (args.length > 1) {
            player = Bukkit.getPlayer(args[1]);
            if (player == null) {
                sendMessage(sender, "&cPlayer not found: " + args[1]);
                return true;
            }
        } else if (sender instanceof Player) {
            player = (Player) sender;
        } else {
            sendMessage(sender, "&cYou must specify a player when using this command from console.");
            return true;
        }

        sendMessage(sender, plugin.getConfigManager().getMessage("info-header"));
        
        // Only cooldown state is reported; the per-player toggle that the block-break listener
        // checks is not consulted here.
        if (plugin.getCooldownManager().isOnCooldown(player.getUniqueId())) {
            long timeLeft = plugin.getCooldownManager().getCooldownTimeLeft(player.getUniqueId());
            // The remaining time is integer-divided by 1000 before it replaces {time}, so a value
            // of 4500 shows as 4.
            sendMessage(sender, plugin.getConfigManager().getMessage("info-cooldown").replace("{time}", String.valueOf(timeLeft / 1000)));
        } else {
            sendMessage(sender, plugin.getConfigManager().getMessage("info-enabled"));
        }

        return true;
    }
    
    private boolean handleToggle(CommandSender sender, String[] args) {
        if (!sender.hasPermission("luckybreak.admin")) {
            sendMessage(sender, plugin.getConfigManager().getMessage("no-permission"));
            return true;
        }

        if (args.length < 2) {
            sendMessage(sender, "&cUsage: /luckybreak toggle <player>");
            return true;
        }

        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sendMessage(sender, "&cPlayer not found: " + args[1]);
            return true;
        }

        // The toggle state lives in the permission manager; the reply itself warns that it is not
        // persisted.
        plugin.getPermissionManager().togglePlayer(target);
        sendMessage(sender, "&aToggled lucky events for " + target.getName() + " (Note: This is not persisted)");
        return true;
    }

    private void sendMessage(CommandSender sender, String message) {
        // An empty message sends nothing at all, not even the prefix on its own.
        if (message.isEmpty()) {
            return;
        }

        // The prefix is joined before translation, so ampersand codes in both the prefix and the
        // message are converted.
        String formattedMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfigManager().getPrefix() + message);
        
        // Players receive SYSTEM-type components built from the legacy colour codes; console and
        // other senders get the plain formatted string.
        if (sender instanceof Player) {
            ((Player) sender).spigot().sendMessage(ChatMessageType.SYSTEM, TextComponent.fromLegacyText(formattedMessage));
        } else {
            sender.sendMessage(formattedMessage);
        }
    }
}

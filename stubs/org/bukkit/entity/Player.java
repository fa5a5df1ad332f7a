// Stand-in for the Bukkit server API, which no registry here serves.
// A player stands at 0,64,0 of its world; what it is sent or given is reported by the server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/**
 * Holds a player's state in memory only; unlike Bukkit's players, nothing here reaches a connected
 * client.
 */
public class Player implements CommandSender {

    private final String name;
    private final World world;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<String, Boolean> permissions = new HashMap<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        // Computed from the name's bytes alone, whereas Bukkit returns the account UUID the server
        // holds for the player.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, 0, 64, 0);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void setPermission(String name, boolean value) {
        permissions.put(name, value);
    }

    /** A value set here wins; else the plugin.yml default (true, false, op, not op); else op. */
    @Override
    public boolean hasPermission(String name) {
        if (permissions.containsKey(name)) {
            return permissions.get(name);
        }
        String byDefault = Bukkit.getServer().getPermissionDefault(name);
        if ("true".equals(byDefault) || "false".equals(byDefault)) {
            return Boolean.parseBoolean(byDefault);
        }
        return "not op".equals(byDefault) ? !op : op;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().record("to " + name + ": " + message);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        Bukkit.getServer().record(name + " gets " + effect);
        return true;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        /**
         * The position is ignored and formatting dropped, unlike Spigot, which shows the
         * components there with their styles.
         */
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            Player.this.sendMessage(BaseComponent.toPlainText(components));
        }
    }
}

/*
 * Builds LuckyEvent objects from the enabled children of the config's "events" section, keyed by
 * section name, and rolls them when a block breaks. The constructor loads events immediately.
 * reloadEvents clears the map and reads whatever config the config manager holds at that time. The
 * first event whose roll succeeds runs and ends the loop, so at most one event fires per call.
 */
package com.syvilin.luckybreack.managers;

import com.syvilin.luckybreack.events.LuckyEvent;
import com.syvilin.luckybreack.luckybreackPlugin;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class EventManager {

    private final luckybreackPlugin plugin;
    private final Map<String, LuckyEvent> registeredEvents;

    public EventManager(luckybreackPlugin plugin) {
        this.plugin = plugin;
        this.registeredEvents = new HashMap<>();
        registerEvents();
    }

    private void registerEvents() {
        ConfigurationSection eventsSection = plugin.getConfigManager().getConfig().getConfigurationSection("events");
        if (eventsSection == null) {
            return;
        }

        for (String eventName : eventsSection.getKeys(false)) {
            ConfigurationSection eventSection = eventsSection.getConfigurationSection(eventName);
            // Sections whose enabled key is missing count as disabled and are never registered.
            if (eventSection != null && eventSection.getBoolean("enabled", false)) {
                registeredEvents.put(eventName, new LuckyEvent(eventName, eventSection));
            }
        }
    }


    public Collection<LuckyEvent> getRegisteredEvents() {
        return Collections.unmodifiableCollection(registeredEvents.values());
    }

    public LuckyEvent getEvent(String name) {
        return registeredEvents.get(name);
    }

    public void reloadEvents() {
        registeredEvents.clear();
        registerEvents();
    }

    public boolean rollForEvent(Player player, Material blockType) {
        double blockChance = plugin.getConfigManager().getBlockChance(blockType.name());
        // With a zero or negative block chance no roll can succeed, so the loop is skipped.
        if (blockChance <= 0) {
            return false;
        }

        Random random = new Random();

        // HashMap iteration order is unspecified, so which event gets the first roll is not fixed
        // by the config order.
        for (LuckyEvent event : registeredEvents.values()) {
            if (!event.isEnabled()) {
                continue;
            }
            
            if (!plugin.getPermissionManager().hasEventPermission(player, event.getName())) {
                continue;
            }
            
            // Each event rolls on its own. With a block chance of 0.1 and a modifier of 0.5,
            // nextDouble must fall below 0.05 for the event to fire.
            double finalChance = blockChance * event.getChanceModifier();
            
            if (random.nextDouble() < finalChance) {
                event.execute(plugin, player);
                return true;
            }
        }

        return false;
    }
}

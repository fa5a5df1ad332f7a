/*
 * Wraps one named configuration section as a lucky event. The constructor reads the enabled flag
 * and chance modifier once, while the other settings (amount, sound, particle, lists) are read
 * from the section each time execute runs. execute picks a handler by the event's name, then plays
 * the optional configured sound and sends the event-triggered message. Bad enum names in the
 * config are logged as warnings rather than thrown. A name that matches none of the seven cases
 * runs no handler but still plays the sound and sends the message.
 */
package com.syvilin.luckybreack.events;

import com.syvilin.luckybreack.luckybreackPlugin;

import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LuckyEvent {

    private final String name;
    private final boolean enabled;
    /**
     * Defaults to 1.0 when the section has no chance-modifier key; this class only exposes it
     * through the getter.
     */
    private final double chanceModifier;
    /**
     * The section itself is kept, so every setting except enabled and chance-modifier is read live
     * from this same section object at execution time.
     */
    private final ConfigurationSection config;

    public LuckyEvent(String name, ConfigurationSection config) {
        this.name = name;
        this.config = config;
        // An event stays disabled unless its section explicitly sets enabled to true.
        this.enabled = config.getBoolean("enabled", false);
        this.chanceModifier = config.getDouble("chance-modifier", 1.0);
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public double getChanceModifier() {
        return chanceModifier;
    }

    /**
     * Every effect is centred on the player's location, not on the broken block. The handler runs
     * first, then the sound, then the chat message.
     */
    public void execute(luckybreackPlugin plugin, Player player) {
        Location location = player.getLocation();
        World world = player.getWorld();

        // Execute the specific event type
        switch (name) {
            case "diamond-drop":
                handleDiamondDrop(plugin, player, location, world);
                break;
            case "food-drop":
                handleFoodDrop(plugin, player, location, world);
                break;
            case "chicken-spawn":
                handleChickenSpawn(plugin, player, location, world);
                break;
            case "speed-boost":
                handleSpeedBoost(plugin, player, location, world);
                break;
            case "lightning-effect":
                handleLightningEffect(plugin, player, location, world);
                break;
            case "explosion-effect":
                handleExplosionEffect(plugin, player, location, world);
                break;
            case "flower-generation":
                handleFlowerGeneration(plugin, player, location, world);
                break;
        }

        // Play sound
        String soundName = config.getString("sound");
        // A missing or empty sound key means silence. Sound.valueOf needs the exact enum constant
        // name, so a mismatched name is logged and skipped.
        if (soundName != null && !soundName.isEmpty()) {
            try {
                Sound sound = Sound.valueOf(soundName);
                world.playSound(location, sound, 1.0f, 1.0f);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid sound name in config for event " + name + ": " + soundName);
            }
        }

        // Send message
        String message = plugin.getConfigManager().getMessage("event-triggered").replace("{event}", name);
        // An empty event-triggered message skips chat entirely. Otherwise {event} becomes the raw
        // section name, such as "diamond-drop", and the text is sent as CHAT type, unlike the
        // command replies, which use SYSTEM.
        if (!message.isEmpty()) {
            player.spigot().sendMessage(ChatMessageType.CHAT, TextComponent.fromLegacyText(
                    ChatColor.translateAlternateColorCodes('&', plugin.getConfigManager().getPrefix() + message)
            ));
        }
    }

    private void handleDiamondDrop(luckybreackPlugin plugin, Player player, Location location, World world) {
        // The amount defaults to 1 and is dropped as a single stack at the player's feet.
        int amount = config.getInt("amount", 1);
        ItemStack diamonds = new ItemStack(Material.DIAMOND, amount);
        world.dropItemNaturally(location, diamonds);
        
        // Show particle
        String particleName = config.getString("particle");
        if (particleName != null && !particleName.isEmpty()) {
            try {
                Particle particle = Particle.valueOf(particleName);
                world.spawnParticle(particle, location, 10);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid particle name in config for event " + name + ": " + particleName);
            }
        }
    }

    private void handleFoodDrop(luckybreackPlugin plugin, Player player, Location location, World world) {
        List<String> foodTypes = config.getStringList("food-types");
        if (foodTypes.isEmpty()) {
            return;
        }

        Random random = new Random();
        // Each entry has an equal chance, for example 1/3 with three entries. The empty-list
        // return above prevents nextInt(0), which would throw.
        String foodTypeName = foodTypes.get(random.nextInt(foodTypes.size()));
        try {
            // An unknown material name drops nothing and only logs a warning.
            Material foodType = Material.valueOf(foodTypeName);
            int amount = config.getInt("amount", 1);
            ItemStack food = new ItemStack(foodType, amount);
            world.dropItemNaturally(location, food);
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid food type in config for event " + name + ": " + foodTypeName);
        }
    }

    private void handleChickenSpawn(luckybreackPlugin plugin, Player player, Location location, World world) {
        // A count of zero or less spawns no chickens.
        int count = config.getInt("count", 1);
        for (int i = 0; i < count; i++) {
            world.spawnEntity(location, EntityType.CHICKEN);
        }
    }

    private void handleSpeedBoost(luckybreackPlugin plugin, Player player, Location location, World world) {
        int durationSeconds = config.getInt("duration-seconds", 10);
        int amplifier = config.getInt("amplifier", 0);
        
        // Seconds are converted to ticks at 20 per second, so the default of 10 seconds lasts 200
        // ticks; amplifier 0 means Speed I.
        PotionEffect speedEffect = new PotionEffect(PotionEffectType.SPEED, durationSeconds * 20, amplifier);
        player.addPotionEffect(speedEffect);
        
        // Show particle
        String particleName = config.getString("particle");
        if (particleName != null && !particleName.isEmpty()) {
            try {
                Particle particle = Particle.valueOf(particleName);
                world.spawnParticle(particle, location, 20);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid particle name in config for event " + name + ": " + particleName);
            }
        }
    }

    private void handleLightningEffect(luckybreackPlugin plugin, Player player, Location location, World world) {
        // Only the visual lightning is produced; strikeLightningEffect deals no damage and starts
        // no fire.
        world.strikeLightningEffect(location);
    }

    private void handleExplosionEffect(luckybreackPlugin plugin, Player player, Location location, World world) {
        float power = (float) config.getDouble("power", 2.0);
        // With setFire and breakBlocks both false, the blast affects entities but leaves terrain
        // intact; the player is passed as the source. Power defaults to 2.0.
        world.createExplosion(location, power, false, false, player);
        world.spawnParticle(Particle.EXPLOSION_EMITTER, location, 1);
    }

    private void handleFlowerGeneration(luckybreackPlugin plugin, Player player, Location location, World world) {
        List<String> flowerTypes = config.getStringList("flower-types");
        if (flowerTypes.isEmpty()) {
            return;
        }

        int radius = config.getInt("radius", 3);
        Random random = new Random();
        
        // Scans a square of side 2r+1 around the player. The default radius 3 gives 7×7 = 49
        // columns, each with a 30% chance, so about 15 flowers are expected; a negative radius
        // places none.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (random.nextDouble() < 0.3) { // 30% chance for each block
                    Location flowerLocation = location.clone().add(x, 0, z);
                    // Each flower sits one block above the highest block in its column, whatever
                    // height the player is at.
                    flowerLocation.setY(world.getHighestBlockYAt(flowerLocation) + 1);
                    
                    // Each chosen column picks its own type independently, so one event can mix
                    // flowers.
                    String flowerTypeName = flowerTypes.get(random.nextInt(flowerTypes.size()));
                    try {
                        Material flowerType = Material.valueOf(flowerTypeName);
                        // Materials that are not blocks are skipped without a warning. An unknown
                        // name is logged once per chosen column, so a single bad entry can produce
                        // many warnings.
                        if (flowerType.isBlock()) {
                            world.getBlockAt(flowerLocation).setType(flowerType);
                        }
                    } catch (IllegalArgumentException e) {
                        plugin.getLogger().warning("Invalid flower type in config for event " + name + ": " + flowerTypeName);
                    }
                }
            }
        }
        
        // Show particle
        String particleName = config.getString("particle");
        if (particleName != null && !particleName.isEmpty()) {
            try {
                Particle particle = Particle.valueOf(particleName);
                world.spawnParticle(particle, location, 50);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid particle name in config for event " + name + ": " + particleName);
            }
        }
    }
}

// Stand-in for the Bukkit server API, which no registry here serves.
// It keeps the blocks set in it, on a flat ground whose top is y 63, and reports every action.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().record("drop " + item + " at " + location);
    }

    /**
     * Returns nothing, whereas Bukkit returns the spawned entity.
     */
    public void spawnEntity(Location location, EntityType type) {
        Bukkit.getServer().record("spawn " + type + " at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        Bukkit.getServer().record("particle " + count + " " + particle + " at " + location);
    }

    /**
     * Volume and pitch are ignored here.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().record("sound " + sound + " at " + location);
    }

    public void strikeLightningEffect(Location location) {
        Bukkit.getServer().record("lightning effect at " + location);
    }

    /**
     * Only records the call: nothing is damaged or set alight, whatever the flags say.
     */
    public void createExplosion(Location location, float power, boolean setFire, boolean breakBlocks, Player source) {
        Bukkit.getServer().record("explosion power " + power + " fire " + setFire + " break blocks " + breakBlocks
                + " by " + source.getName() + " at " + location);
    }

    public int getHighestBlockYAt(Location location) {
        int highest = 63;
        for (Block block : blocks.values()) {
            if (block.getX() == location.getBlockX() && block.getZ() == location.getBlockZ()
                    && block.getType() != Material.AIR) {
                highest = Math.max(highest, block.getY());
            }
        }
        return highest;
    }

    public Block getBlockAt(Location location) {
        int x = location.getBlockX();
        int y = location.getBlockY();
        int z = location.getBlockZ();
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z, Material.AIR));
    }
}

// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return type;
    }

    /**
     * Only records the change; Bukkit's setType also applies physics to nearby blocks.
     */
    public void setType(Material type) {
        this.type = type;
        Bukkit.getServer().record("block " + world.getName() + " " + x + "," + y + "," + z + " set to " + type);
    }
}

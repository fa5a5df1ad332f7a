// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit;

public class Location {

    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public void setY(double y) {
        this.y = y;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    /**
     * Prints the world and block coordinates; Bukkit's Location text lists the exact x, y and z,
     * plus pitch and yaw.
     */
    @Override
    public String toString() {
        return world.getName() + " " + getBlockX() + "," + getBlockY() + "," + getBlockZ();
    }
}

// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit;

public class Location {

    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }
}

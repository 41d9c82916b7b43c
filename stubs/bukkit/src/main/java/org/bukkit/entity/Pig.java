// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Pig extends Ageable {

    public Pig(EntityType type, Location location) {
        super(type, location);
        setHealth(10);
    }
}

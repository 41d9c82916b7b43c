// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Ageable extends LivingEntity {

    private boolean breed = true;

    public Ageable(EntityType type, Location location) {
        super(type, location);
    }

    public boolean canBreed() {
        return breed;
    }

    public void setBreed(boolean breed) {
        this.breed = breed;
    }
}

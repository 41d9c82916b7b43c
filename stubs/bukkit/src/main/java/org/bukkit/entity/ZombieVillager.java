// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.entity;

import org.bukkit.Location;

public class ZombieVillager extends LivingEntity {

    private Villager.Profession profession = Villager.Profession.NONE;

    public ZombieVillager(EntityType type, Location location) {
        super(type, location);
    }

    public Villager.Profession getVillagerProfession() {
        return profession;
    }

    public void setVillagerProfession(Villager.Profession profession) {
        this.profession = profession;
    }

    @Override
    public String toString() {
        return super.toString() + " profession " + profession;
    }
}

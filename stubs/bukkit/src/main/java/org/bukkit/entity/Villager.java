// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Villager extends Ageable {

    public enum Profession {
        NONE, ARMORER, BUTCHER, CARTOGRAPHER, CLERIC, FARMER, FISHERMAN, FLETCHER, LEATHERWORKER, LIBRARIAN, MASON,
        NITWIT, SHEPHERD, TOOLSMITH, WEAPONSMITH
    }

    private Profession profession = Profession.NONE;

    public Villager(EntityType type, Location location) {
        super(type, location);
    }

    public Profession getProfession() {
        return profession;
    }

    public void setProfession(Profession profession) {
        this.profession = profession;
    }

    @Override
    public String toString() {
        return super.toString() + " profession " + profession;
    }
}

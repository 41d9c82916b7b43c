// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class World {

    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    /** Makes an entity of the type's class and adds it as a plug-in would, firing a CUSTOM spawn for a creature. */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type.newEntity(location);
        if (entity instanceof LivingEntity) {
            addEntity((LivingEntity) entity, CreatureSpawnEvent.SpawnReason.CUSTOM);
        } else {
            entities.add(entity);
        }
        return entity;
    }

    /** Fires the creature's spawn event and adds it to the world unless the event was cancelled. */
    public CreatureSpawnEvent addEntity(LivingEntity entity, CreatureSpawnEvent.SpawnReason reason) {
        CreatureSpawnEvent event = new CreatureSpawnEvent(entity, reason);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            entities.add(entity);
        }
        return event;
    }
}

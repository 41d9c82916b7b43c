// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** An event about an entity; every one the plug-in handles can be cancelled. */
public abstract class EntityEvent extends Event implements Cancellable {

    /**
     * Bukkit's own EntityEvent is not Cancellable; in this stub every entity event is.
     */
    protected final Entity entity;

    protected EntityEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }
}

// Stand-in for the maker's AuraAPI plug-in (not the real one): only the members AuraMobManager calls.
package com.dalmerix.auraapi.builders;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class EntityBuilder {

    private final Entity entity;

    /** An entity of the type that is in no world. */
    public EntityBuilder(EntityType type) {
        this.entity = type.newEntity(null);
    }

    public Entity getEntity() {
        return entity;
    }
}

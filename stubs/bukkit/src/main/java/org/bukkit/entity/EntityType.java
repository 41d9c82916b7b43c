// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Most types map only to LivingEntity or Ageable, so getEntityClass is coarser than Bukkit's
 * per-type entity interfaces.
 */
public enum EntityType {
    ARMOR_STAND, BAT, BEE(Ageable.class), BLAZE, CAT(Ageable.class), CAVE_SPIDER, CHICKEN(Ageable.class), COD,
    COW(Ageable.class), CREEPER, DOLPHIN, DONKEY(Ageable.class), DROWNED, ELDER_GUARDIAN, ENDER_DRAGON, ENDERMAN,
    ENDERMITE, EVOKER, FOX(Ageable.class), GHAST, GIANT, GUARDIAN, HOGLIN(Ageable.class), HORSE(Ageable.class), HUSK,
    ILLUSIONER, IRON_GOLEM, LLAMA(Ageable.class), MAGMA_CUBE, MULE(Ageable.class), MUSHROOM_COW(Ageable.class),
    OCELOT(Ageable.class), PANDA(Ageable.class), PARROT, PHANTOM, PIG(Pig.class), PIGLIN, PIGLIN_BRUTE, PILLAGER,
    POLAR_BEAR, PUFFERFISH, RABBIT(Ageable.class), RAVAGER, SALMON, SHEEP(Ageable.class), SHULKER, SILVERFISH,
    SKELETON, SKELETON_HORSE, SLIME, SNOWMAN, SPIDER, SQUID, STRAY, STRIDER(Ageable.class), TRADER_LLAMA, TROPICAL_FISH,
    TURTLE(Ageable.class), VEX, VILLAGER(Villager.class), VINDICATOR, WANDERING_TRADER, WITCH, WITHER, WITHER_SKELETON,
    WOLF(Ageable.class), ZOGLIN, ZOMBIE, ZOMBIE_HORSE, ZOMBIE_VILLAGER(ZombieVillager.class), ZOMBIFIED_PIGLIN,
    MINECART(Entity.class), LIGHTNING(LightningStrike.class, false), PLAYER(Player.class, false);

    private final Class<? extends Entity> entityClass;
    private final boolean spawnable;

    EntityType() {
        this(LivingEntity.class);
    }

    EntityType(Class<? extends Entity> entityClass) {
        this(entityClass, true);
    }

    EntityType(Class<? extends Entity> entityClass, boolean spawnable) {
        this.entityClass = entityClass;
        this.spawnable = spawnable;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }

    public boolean isSpawnable() {
        return spawnable;
    }

    public boolean isAlive() {
        return LivingEntity.class.isAssignableFrom(entityClass);
    }

    /** A new entity of this type at the location, not yet in its world. */
    public Entity newEntity(Location location) {
        try {
            return entityClass.getConstructor(EntityType.class, Location.class).newInstance(this, location);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make an entity of type " + this, e);
        }
    }
}

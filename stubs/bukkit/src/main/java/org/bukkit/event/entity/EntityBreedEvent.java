// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class EntityBreedEvent extends EntityEvent {

    private final LivingEntity mother;
    private final LivingEntity father;
    private final LivingEntity breeder;
    private final ItemStack bredWith;

    public EntityBreedEvent(LivingEntity child, LivingEntity mother, LivingEntity father, LivingEntity breeder, ItemStack bredWith) {
        super(child);
        this.mother = mother;
        this.father = father;
        this.breeder = breeder;
        this.bredWith = bredWith;
    }

    public LivingEntity getMother() {
        return mother;
    }

    public LivingEntity getFather() {
        return father;
    }

    public LivingEntity getBreeder() {
        return breeder;
    }

    public ItemStack getBredWith() {
        return bredWith;
    }
}

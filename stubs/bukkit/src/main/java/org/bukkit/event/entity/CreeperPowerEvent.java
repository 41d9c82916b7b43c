// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.event.entity;

import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;

public class CreeperPowerEvent extends EntityEvent {

    private final LightningStrike lightning;

    public CreeperPowerEvent(LivingEntity creeper, LightningStrike lightning) {
        super(creeper);
        this.lightning = lightning;
    }

    public LightningStrike getLightning() {
        return lightning;
    }
}

/*
 * Applies per-world mob rules from the config to spawns, creeper charging, mob targeting and
 * breeding. The constructor takes a snapshot of the "worlds" subsections, but only for worlds
 * loaded at that moment. getSection picks that world's section or falls back to "global". Spawn
 * reasons are grouped into Reason categories, so one config key covers several reasons. Some
 * cancelled spawns are replaced with a different entity, for example a cured villager becomes a
 * zombie villager again.
 */
package com.dalmerix.auramobmanager;

import com.dalmerix.auraapi.AuraAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.entity.ZombieVillager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MobListener implements Listener {

    private AuraMobManagerPlugin plugin;

    // Groups spawn reason names (matched by name) into the categories the config controls
    private enum Reason {
        /**
         * Reasons are stored as name strings and compared with name(), so a name the running
         * server does not have simply never matches.
         */
        NATURAL("NATURAL", "DROWNED", "PIGLIN_ZOMBIFIED", "ENDER_PEARL", "SILVERFISH_BLOCK", "NETHER_PORTAL", "VILLAGE_DEFENSE", "VILLAGE_INVASION", "TRAP", "OCELOT_BABY", "PATROL", "RAID", "REINFORCEMENTS"),
        SPAWNER("SPAWNER"),
        EGG("SPAWNER_EGG", "DISPENSE_EGG", "EGG"),
        BUILD_IRONGOLEM("BUILD_IRONGOLEM"),
        BUILD_WITHER("BUILD_WITHER"),
        BUILD_SNOWMAN("BUILD_SNOWMAN"),
        LIGHTNING("LIGHTNING"),
        STACK("MOUNT", "JOCKEY"),
        INFECTION("INFECTION"),
        CURED("CURED"),
        BREEDING("BREEDING"),
        CUSTOM("CUSTOM"),
        /**
         * UNKNOWN has an empty list, so it never matches in the scan and is only returned as the
         * fallback. creatureSpawn has no branch for it, so those spawns go ahead unchanged.
         */
        UNKNOWN;

        private final List<String> reasons = new ArrayList<>();

        Reason(String... reasons) {
            for (String reason : reasons) {
                this.reasons.add(reason);
            }
        }

        /**
         * Scans the categories in declaration order and returns the first whose list holds the
         * name. For example, "JOCKEY" maps to STACK and "DISPENSE_EGG" maps to EGG.
         */
        public static Reason getReason(CreatureSpawnEvent.SpawnReason reason) {
            for (Reason r : Reason.values()) {
                if (r.reasons.contains(reason.name())) {
                    return r;
                }
            }

            return Reason.UNKNOWN;
        }
    }

    /**
     * Keyed by World object. Worlds that are absent or unloaded when the listener is constructed
     * are never added, so they fall back to the global section.
     */
    private Map<World, ConfigurationSection> worlds = new ConcurrentHashMap<>();

    public MobListener(AuraMobManagerPlugin plugin) {
        this.plugin = plugin;

        ConfigurationSection worlds = plugin.getConfig().getConfigurationSection("worlds");

        // getKeys(false) returns only the direct children, which are the world names. A name with
        // no matching loaded world is skipped.
        for (String w : worlds.getKeys(false)) {
            if (plugin.getServer().getWorld(w) != null) {
                this.worlds.put(plugin.getServer().getWorld(w), worlds.getConfigurationSection(w));
            }
        }

        // The breeding listener is not registered on 1.8 and 1.9 servers
        if (!AuraAPI.equalsOne(AuraAPI.getServerVersion(), true, "v1_8", "v1_9")) {
            plugin.getServer().getPluginManager().registerEvents(new BreedListener(this), plugin);
        }
    }

    @EventHandler
    public void creatureSpawn(CreatureSpawnEvent event) {
        ConfigurationSection section = getSection(event.getLocation().getWorld());

        Reason reason = Reason.getReason(event.getSpawnReason());

        // The setting is passed straight in, so a false value also marks the event as not
        // cancelled. The same pattern applies to the other boolean branches.
        if (reason == Reason.BREEDING) {
            event.setCancelled(section.getBoolean("prevent-breeding.enabled"));
        } else if (reason == Reason.CURED) {
            if (section.getBoolean("prevent-curing.enabled")) {
                event.setCancelled(true);

                // Spawns a zombie villager in place of the cured villager, copying the new
                // villager's health and profession, so the cure looks as if it never happened.
                ZombieVillager zombieVillager = (ZombieVillager) event.getLocation().getWorld().spawnEntity(event.getLocation(), EntityType.ZOMBIE_VILLAGER);
                zombieVillager.setHealth(event.getEntity().getHealth());
                zombieVillager.setVillagerProfession(((Villager) event.getEntity()).getProfession());

                if (section.getBoolean("prevent-curing.instant-heal-damage")) {
                    // Potion amplifiers start at zero, so a configured level of 2 gives amplifier
                    // 1 (Instant Health II), lasting one tick. On this undead mob the effect deals
                    // damage.
                    zombieVillager.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, section.getInt("prevent-curing.instant-heal-level") - 1));
                }
            }
        } else if (reason == Reason.INFECTION) {
            if (section.getBoolean("prevent-infection")) {
                event.setCancelled(true);

                // The zombie villager spawn is cancelled, and a villager is spawned at that spot
                // and killed at once by setting its health to 0.
                Villager villager = (Villager) event.getLocation().getWorld().spawnEntity(event.getLocation(), EntityType.VILLAGER);
                villager.setHealth(0D);
            }
        } else if (reason == Reason.STACK) {
            event.setCancelled(section.getBoolean("prevent-stacks"));
        } else if (reason == Reason.LIGHTNING) {
            // Both the older and newer entity names for the zombified pig are checked, so the rule
            // matches whichever one the server uses.
            if (section.getBoolean("lightning.prevent-pigman") && (event.getEntityType().name().equals("PIG_ZOMBIE") || event.getEntityType().name().equals("ZOMBIFIED_PIGLIN"))) {
                event.setCancelled(true);

                Pig pig = (Pig) event.getLocation().getWorld().spawnEntity(event.getLocation(), EntityType.PIG);
                // The replacement pig gets 7 health and 120 fire ticks, which is 6 seconds at 20
                // ticks per second.
                pig.setHealth(7D);
                pig.setFireTicks(120);
            }
        } else if (reason == Reason.BUILD_IRONGOLEM) {
            event.setCancelled(section.getBoolean("prevent-building-irongolem"));
        } else if (reason == Reason.BUILD_WITHER) {
            event.setCancelled(section.getBoolean("prevent-building-wither"));
        } else if (reason == Reason.BUILD_SNOWMAN) {
            event.setCancelled(section.getBoolean("prevent-building-snowgolem"));
        } else if (reason == Reason.NATURAL) {
            // These lists hold entity type names. For example, a list containing "ZOMBIE" cancels
            // only natural zombie spawns.
            event.setCancelled(section.getStringList("prevent-natural-mob-spawning").contains(event.getEntityType().name()));
        } else if (reason == Reason.SPAWNER) {
            event.setCancelled(section.getStringList("prevent-spawner-mob-spawning").contains(event.getEntityType().name()));
        } else if (reason == Reason.EGG) {
            event.setCancelled(section.getStringList("prevent-egg-mob-spawning").contains(event.getEntityType().name()));
        } else if (reason == Reason.CUSTOM) {
            event.setCancelled(section.getStringList("prevent-custom-mob-spawning").contains(event.getEntityType().name()));
        }
    }

    @EventHandler
    public void creeperCharge(CreeperPowerEvent event) {
        event.setCancelled(getSection(event.getEntity().getWorld()).getBoolean("lightning.prevent-charged"));
    }

    @EventHandler
    public void entityTarget(EntityTargetEvent event) {
        event.setCancelled(getSection(event.getEntity().getWorld()).getBoolean("prevent-targeting"));
    }

    private ConfigurationSection getSection(World world) {
        // A world missing from the snapshot map uses the "global" section from the current config.
        return worlds.containsKey(world) ? worlds.get(world) : plugin.getConfig().getConfigurationSection("global");
    }

    /**
     * Registered only on servers other than 1.8 and 1.9. It keeps a reference to the outer
     * listener so it can reuse getSection.
     */
    public class BreedListener implements Listener {

        private MobListener listener;

        public BreedListener(MobListener listener) {
            this.listener = listener;
        }

        @EventHandler
        public void creatureBreeding(EntityBreedEvent event) {
            ConfigurationSection section = listener.getSection(event.getEntity().getWorld());

            // Only breeding started by a player is cancelled here. Spawns with the BREEDING reason
            // are handled separately in creatureSpawn.
            if (section.getBoolean("prevent-breeding.enabled") && event.getBreeder() instanceof Player) {
                // Both parents are also marked as unable to breed, on top of cancelling the event.
                event.setCancelled(true);
                ((Ageable) event.getMother()).setBreed(false);
                ((Ageable) event.getFather()).setBreed(false);

                if (section.getBoolean("prevent-breeding.giveback-food")) {
                    ItemStack food = event.getBredWith();
                    // The item bred with is returned to the player's inventory with its amount set
                    // to 2.
                    food.setAmount(2);

                    ((Player) event.getBreeder()).getInventory().addItem(food);
                }
            }
        }
    }
}

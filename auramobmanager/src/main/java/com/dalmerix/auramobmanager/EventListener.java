/*
 * Enforces per-world mob rules on spawn and creeper-charge events by reading booleans and type
 * lists from the config section chosen for the event's world. The constructor maps each
 * lower-cased key under "worlds" to its exact spelling. section() uses that map to return
 * "worlds.<key>" for a configured world and "global" otherwise, and BreedListener reuses the same
 * lookup. creatureSpawn branches on the spawn reason and either cancels the spawn or cancels it
 * and spawns a substitute mob in its place.
 */
package com.dalmerix.auramobmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Villager;
import org.bukkit.entity.ZombieVillager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EventListener implements Listener {
	
	private AuraMobManagerPlugin plugin;
	
	public EventListener(AuraMobManagerPlugin plugin) {
		this.plugin = plugin;
		
		// The config must already hold a "worlds" section here, otherwise getKeys is called on
		// null. The map is filled once, so worlds added to the config later are not recognised
		// unless the map returned by getWorlds is changed.
		final ConfigurationSection worldsSection = plugin.getConfig().getConfigurationSection("worlds");

        for (final String w : worldsSection.getKeys(false)) {
            this.worlds.put(w.toLowerCase(), w);
        }
    }
	
	/**
	 * Scans the string list at the given path, and the first entry equal to type, ignoring case,
	 * decides the result: true unless the entry names one of the non-mob types below. An empty or
	 * absent list, or a type that is not listed, gives false. Example: list [zombie] with type
	 * ZOMBIE gives true.
	 */
	public boolean entityAllowed(String type, String section) {
		for (String entity : plugin.getConfig().getStringList(section)) {
			if (entity.toUpperCase().equalsIgnoreCase(type)) {
				if ((entity.toUpperCase() != "AREA_EFFECT_CLOUD") && (entity.toUpperCase() != "ARMOR_STAND")
						&& (entity.toUpperCase() != "ARROW") && (entity.toUpperCase() != "BOAT")
						&& (entity.toUpperCase() != "COMPLEX_PART") && (entity.toUpperCase() != "DRAGON_FIREBALL")
						&& (entity.toUpperCase() != "DROPPED_ITEM") && (entity.toUpperCase() != "EGG")
						&& (entity.toUpperCase() != "ENDER_CRYSTAL") && (entity.toUpperCase() != "ENDER_PEARL")
						&& (entity.toUpperCase() != "ENDER_SIGNAL") && (entity.toUpperCase() != "EVOKER_FANGS")
						&& (entity.toUpperCase() != "EXPERIENCE_ORB") && (entity.toUpperCase() != "FALLING_BLOCK")
						&& (entity.toUpperCase() != "FIREBALL") && (entity.toUpperCase() != "FIREWORK")
						&& (entity.toUpperCase() != "FISHING_HOOK") && (entity.toUpperCase() != "ITEM_FRAME")
						&& (entity.toUpperCase() != "LEASH_HITCH") && (entity.toUpperCase() != "LIGHTNING")
						&& (entity.toUpperCase() != "LINGERING_POTION") && (entity.toUpperCase() != "LLAMA_SPIT")
						&& (entity.toUpperCase() != "MINECART") && (entity.toUpperCase() != "MINECART_CHEST")
						&& (entity.toUpperCase() != "MINECART_COMMAND") && (entity.toUpperCase() != "MINECART_FURNACE")
						&& (entity.toUpperCase() != "MINECART_HOPPER") && (entity.toUpperCase() != "MINECART_MOB_SPAWNER")
						&& (entity.toUpperCase() != "MINECART_TNT") && (entity.toUpperCase() != "PAINTING")
						&& (entity.toUpperCase() != "PLAYER") && (entity.toUpperCase() != "PRIMED_TNT")
						&& (entity.toUpperCase() != "SHULKER_BULLET") && (entity.toUpperCase() != "SMALL_FIREBALL")
						&& (entity.toUpperCase() != "SNOWBALL") && (entity.toUpperCase() != "SPECTRAL_ARROW")
						&& (entity.toUpperCase() != "SPLASH_POTION") && (entity.toUpperCase() != "TIPPED_ARROW")
						&& (entity.toUpperCase() != "THROWN_EXP_BOTTLE") && (entity.toUpperCase() != "WEATHER")) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
	
	@EventHandler
	public void creatureSpawn(CreatureSpawnEvent event) {
		String section = this.section(event.getLocation().getWorld().getName().toLowerCase());
		if (event.getSpawnReason().name() == "BREEDING") {
			event.setCancelled(plugin.getConfig().getBoolean(section + ".prevent-breeding.enabled"));
		} else if (event.getSpawnReason().name() == "CURED") {
			if (plugin.getConfig().getBoolean(section + ".prevent-curing.enabled")) {
				// A cure is undone by cancelling the villager and spawning a zombie villager at
				// the same spot that keeps the villager's health and profession.
				event.setCancelled(true);
				ZombieVillager villager = (ZombieVillager) event.getLocation().getWorld().spawnEntity(event.getLocation(), EntityType.ZOMBIE_VILLAGER);
				villager.setHealth(event.getEntity().getHealth());
				villager.setVillagerProfession(((Villager) event.getEntity()).getProfession());
				if (plugin.getConfig().getBoolean(section + ".prevent-curing.instant-heal-damage")) {
					// One tick of Instant Health with amplifier set to the configured level minus
					// one, so level 2 gives amplifier 1; Instant Health harms undead mobs such as
					// zombie villagers.
					villager.addPotionEffect(
							new PotionEffect(PotionEffectType.HEAL, 1, plugin.getConfig().getInt(section + ".prevent-curing.instant-heal-level") - 1));
				}
			}
		} else if (event.getSpawnReason().name() == "INFECTION") {
			if (plugin.getConfig().getBoolean(section + ".prevent-infection")) {
				event.setCancelled(true);
				// The zombie villager is cancelled, and a villager is spawned and given zero
				// health, so it dies instead of turning.
				Villager villager = (Villager) event.getLocation().getWorld().spawnEntity(event.getLocation(), EntityType.VILLAGER);
				villager.setHealth(0);
			}
		} else if ((event.getSpawnReason().name() == "MOUNT") || (event.getSpawnReason().name() == "JOCKEY")) {
			event.setCancelled(plugin.getConfig().getBoolean(section + ".prevent-stacks"));
		} else if (event.getSpawnReason().name() == "LIGHTNING") {
			if (event.getEntityType().name() == "PIG_ZOMBIE" && plugin.getConfig().getBoolean(section + ".lightning.prevent-pigman")) {
				event.setCancelled(true);
				Pig pig = (Pig) event.getLocation().getWorld().spawnEntity(event.getLocation(), EntityType.PIG);
				// The pigman is replaced by a pig with 7 health that is set alight for 120 ticks,
				// which is six seconds at twenty ticks per second.
				pig.setHealth(7);
				pig.setFireTicks(120);
			}
		} else if (event.getSpawnReason().name() == "BUILD_IRONGOLEM") {
			event.setCancelled(plugin.getConfig().getBoolean(section + ".prevent-building-irongolem"));
		} else if (event.getSpawnReason().name() == "BUILD_WITHER") {
			event.setCancelled(plugin.getConfig().getBoolean(section + ".prevent-building-wither"));
		} else if (event.getSpawnReason().name() == "BUILD_SNOWMAN") {
			event.setCancelled(plugin.getConfig().getBoolean(section + ".prevent-building-snowgolem"));
		} else if ((event.getSpawnReason().name() == "NATURAL")
				|| (event.getSpawnReason().name() == "ENDER_PEARL")
				|| (event.getSpawnReason().name() == "SILVERFISH_BLOCK")
				|| (event.getSpawnReason().name() == "NETHER_PORTAL")
				|| (event.getSpawnReason().name() == "VILLAGE_DEFENSE")
				|| (event.getSpawnReason().name() == "VILLAGE_INVASION")
				|| (event.getSpawnReason().name() == "TRAP")
				|| (event.getSpawnReason().name() == "OCELOT_BABY")
				|| (event.getSpawnReason().name() == "PATROL")
				|| (event.getSpawnReason().name() == "RAID")
				|| (event.getSpawnReason().name() == "REINFORCEMENTS")) {
			// Natural, structural and event-driven reasons all share the natural-mob list, and a
			// listed type is cancelled.
			if (this.entityAllowed(event.getEntityType().name(), section + ".prevent-natural-mob-spawning")) {
				event.setCancelled(true);
			}
		} else if (event.getSpawnReason().name() == "SPAWNER") {
			if (this.entityAllowed(event.getEntityType().name(), section + ".prevent-spawner-mob-spawning")) {
				event.setCancelled(true);
			}
		} else if ((event.getSpawnReason().name() == "SPAWNER_EGG")
				|| (event.getSpawnReason().name() == "DISPENSE_EGG")
				|| (event.getSpawnReason().name() == "EGG")) {
			// Spawn eggs, dispensed eggs and thrown eggs share one list.
			if (this.entityAllowed(event.getEntityType().name(), section + ".prevent-egg-mob-spawning")) {
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void creeperCharge(CreeperPowerEvent event) {
		String section = this.section(event.getEntity().getWorld().getName().toLowerCase());
		// Cancels the creeper becoming charged when the world's lightning.prevent-charged option
		// is true.
		event.setCancelled(plugin.getConfig().getBoolean(section + ".lightning.prevent-charged"));
	}
	
	/**
	 * Expects a lower-cased name. With a key "World_Nether" under worlds, the input "world_nether"
	 * gives "worlds.World_Nether", and an unlisted world gives "global".
	 */
	public String section(String world) {
		String section = "global";
		if (this.isConfigWorld(world)) {
			section = "worlds." + this.getWorld(world);
		}
		return section;
	}
    
    /**
     * Keys are lower-cased world names and values are the keys as written in the config; the field
     * is initialised before the constructor body runs, so the constructor can fill it.
     */
    private final Map<String, String> worlds = new ConcurrentHashMap<>();

    public Map<String, String> getWorlds() {
        return this.worlds;
    }

    /**
     * Gets the key under "worlds" in the config for the given world
     *
     * @param world The lower-case world name
     */
    public String getWorld(final String world) {
        return this.worlds.get(world);
    }

    /**
     * The lookup is exact, so callers must lower-case the name first.
     */
    public boolean isConfigWorld(final String world) {
        return this.worlds.containsKey(world);
    }

}

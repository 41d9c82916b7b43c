/*
 * Covers the admin's everyday tasks on a freshly started server, one test per task. These are
 * config writing and restoring, the AuraAPI dependency, each kind of spawn or event that a setting
 * cancels, and the command with its settings screen. Settings changed through setGlobal take
 * effect without a reload. That means the handlers are expected to read the in-memory config when
 * each event fires. Edits to config.yml on disk, by contrast, need a restart or the reload
 * command.
 */
package com.dalmerix.auramobmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Villager;
import org.bukkit.entity.ZombieVillager;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** What a server admin does with the plug-in, one test each, run through the stand-in server. */
class ServerAdminTest extends ServerFixture {

    @Test
    void startWritesTheConfigAndRestoresWhatWasRemovedFromIt() throws IOException {
        start(true);
        // printed() holds everything since start. This line comes from AuraAPIPlugin.register,
        // which the plug-in calls while enabling.
        assertTrue(printed().contains("Registered AuraMobManager v2.0.0 (resource 78183)"));
        assertEquals(Collections.singletonList("ZOMBIE"), onDisk().getStringList("global.prevent-natural-mob-spawning"));

        stop();
        // The edit drops the whole worlds section, deletes the prevent-stacks line and flips
        // prevent-targeting.
        editOnDisk(text -> text.substring(0, text.indexOf("worlds:")).replace("  prevent-stacks: false\n", "")
                .replace("prevent-targeting: false", "prevent-targeting: true"));
        start(true);

        // After restart, the deleted key is back and the changed value is kept. The absent worlds
        // section is restored from the defaults, unlike in RulesTest, where a hand-written section
        // was kept.
        assertTrue(onDisk().isSet("global.prevent-stacks"));
        assertTrue(onDisk().getBoolean("global.prevent-targeting"));
        assertEquals(Collections.singletonList("ENDERMAN"), onDisk().getStringList("worlds.world_the_end.prevent-natural-mob-spawning"));
    }

    @Test
    void withoutAuraApiThePluginDisablesItself() throws IOException {
        // start(false) skips AuraAPI's plugin.yml, so the plug-in is expected to disable itself.
        // After that, no spawn is cancelled and the command only reports that it is disabled.
        start(false);

        assertTrue(printed().contains("AuraAPI is not installed! This is required for functions of the plugin!"));
        assertFalse(AuraMobManagerPlugin.getPlugin().isEnabled());
        assertFalse(spawnCancelled("ZOMBIE", "NATURAL"));
        assertTrue(console("as Steve auramobmanager").contains("plugin is disabled"));
    }

    @Test
    void aMobOnTheNaturalListDoesNotSpawnNaturally() throws IOException {
        start(true);

        assertTrue(spawnCancelled("ZOMBIE", "NATURAL"));
        assertFalse(spawnCancelled("SKELETON", "NATURAL"));
    }

    @Test
    void buildingIsCancelledAsItsSettingSays() throws IOException {
        start(true);

        // Building an iron golem or wither is cancelled by default. A snow golem is cancelled only
        // once prevent-building-snowgolem is true.
        assertTrue(spawnCancelled("IRON_GOLEM", "BUILD_IRONGOLEM"));
        assertTrue(spawnCancelled("WITHER", "BUILD_WITHER"));
        assertFalse(spawnCancelled("SNOWMAN", "BUILD_SNOWMAN"));
        setGlobal("prevent-building-snowgolem", true);
        assertTrue(spawnCancelled("SNOWMAN", "BUILD_SNOWMAN"));
    }

    @Test
    void stacksAreCancelledOnlyWhenPrevented() throws IOException {
        start(true);

        // JOCKEY passes until prevent-stacks is set; after that, MOUNT counts as a stack too.
        assertFalse(spawnCancelled("ZOMBIE", "JOCKEY"));
        setGlobal("prevent-stacks", true);
        assertTrue(spawnCancelled("ZOMBIE", "JOCKEY"));
        assertTrue(spawnCancelled("SKELETON", "MOUNT"));
    }

    @Test
    void breedingIsCancelledAndTheFoodGivenBack() throws IOException {
        start(true);

        assertTrue(spawnCancelled("COW", "BREEDING"));
        EntityBreedEvent event = server.breed(world, EntityType.COW, steve, Material.WHEAT);
        assertTrue(event.isCancelled());
        // Both parents are expected to be left unable to breed.
        assertFalse(((Ageable) event.getMother()).canBreed());
        assertFalse(((Ageable) event.getFather()).canBreed());
        // The food is given back, so slot 0 holds a stack of two WHEAT.
        assertEquals(new ItemStack(Material.WHEAT, 2), steve.getInventory().getItem(0));

        setGlobal("prevent-breeding.giveback-food", false);
        assertTrue(server.breed(world, EntityType.COW, steve, Material.CARROT).isCancelled());
        // first(ItemStack) also matches the amount, so -1 means no stack of exactly two CARROT was
        // given back.
        assertEquals(-1, steve.getInventory().first(new ItemStack(Material.CARROT, 2)));
    }

    @Test
    void aCuredVillagerIsTurnedBackWithInstantHealth() throws IOException {
        start(true);
        // Level 3 should give amplifier 2, because potion amplifiers count from 0.
        setGlobal("prevent-curing.instant-heal-level", 3);

        // The fourth argument makes the cured villager a FARMER. The zombie villager that replaces
        // it must keep that profession and the villager's health.
        CreatureSpawnEvent event = server.spawn(world, EntityType.VILLAGER, CreatureSpawnEvent.SpawnReason.CURED, Villager.Profession.FARMER);

        assertTrue(event.isCancelled());
        ZombieVillager zombie = (ZombieVillager) only(EntityType.ZOMBIE_VILLAGER);
        assertEquals(event.getEntity().getHealth(), zombie.getHealth());
        assertEquals(Villager.Profession.FARMER, zombie.getVillagerProfession());
        PotionEffect effect = zombie.getActivePotionEffects().iterator().next();
        assertEquals(PotionEffectType.HEAL, effect.getType());
        assertEquals(2, effect.getAmplifier());
    }

    @Test
    void anInfectedVillagerComesBackAndDies() throws IOException {
        start(true);
        setGlobal("prevent-infection", true);

        assertTrue(spawnCancelled("ZOMBIE_VILLAGER", "INFECTION"));
        // The infection is undone by a villager that exists with 0 health.
        assertEquals(0, ((LivingEntity) only(EntityType.VILLAGER)).getHealth());
    }

    @Test
    void lightningMakesABurningPigAndNoChargedCreeper() throws IOException {
        start(true);

        assertTrue(spawnCancelled("ZOMBIFIED_PIGLIN", "LIGHTNING"));
        LivingEntity pig = (LivingEntity) only(EntityType.PIG);
        // The pig is expected to come back with 7 health and 120 fire ticks, which is six seconds
        // at 20 ticks per second.
        assertEquals(7, pig.getHealth());
        assertEquals(120, pig.getFireTicks());
        // Powering a creeper is cancelled until lightning.prevent-charged is set to false.
        assertTrue(server.power(world).isCancelled());

        setGlobal("lightning.prevent-charged", false);
        assertFalse(server.power(world).isCancelled());
    }

    @Test
    void targetingIsCancelledOnlyWhenPrevented() throws IOException {
        start(true);

        assertFalse(server.target(world, EntityType.ZOMBIE, steve).isCancelled());
        setGlobal("prevent-targeting", true);
        assertTrue(server.target(world, EntityType.ZOMBIE, steve).isCancelled());
    }

    @Test
    void theCommandHelpsReloadsAndOpensTheSettings() throws IOException {
        start(true);

        assertTrue(console("auramobmanager").contains("/auramobmanager settings - Opens a menu to edit the plugin's settings."));
        // The on-disk edit counts only after "auramobmanager reload", as the targeting assert just
        // after shows.
        editOnDisk(text -> text.replace("prevent-targeting: false", "prevent-targeting: true"));
        assertTrue(console("auramobmanager reload").contains("Successfully reloaded config files!"));
        assertTrue(server.target(world, EntityType.ZOMBIE, steve).isCancelled());
        // The console is refused the settings screen, while Steve, who holds the permission, opens
        // it.
        assertTrue(console("auramobmanager settings").contains("You do not have the permission to execute this command!"));
        console("as Steve auramobmanager settings");
        assertEquals("\u00a73AuraMobManager Global Settings", steve.getOpenInventory().getTitle());
        assertEquals(Collections.singletonList("settings"), server.tabComplete(steve, "auramobmanager s"));
    }

    @Test
    void aToggleClickedInTheScreenIsSavedAndActedOn() throws IOException {
        start(true);
        console("as Steve auramobmanager settings");

        // According to the asserts, left-clicking slot 32 toggles prevent-stacks. The change is
        // saved, applied to MOUNT spawns, and shown as "True" in the reopened item's first lore
        // line.
        console("click Steve 32 LEFT");

        assertTrue(onDisk().getBoolean("global.prevent-stacks"));
        assertTrue(spawnCancelled("ZOMBIE", "MOUNT"));
        assertTrue(steve.getOpenInventory().getTopInventory().getItem(32).getItemMeta().getLore().get(0).endsWith("True"));
    }

    @Test
    void aMobTypedIntoTheChatIsAddedAndTheScreenReopens() throws IOException {
        start(true);
        console("as Steve auramobmanager settings");

        console("click Steve 10 LEFT");
        // The chat event is cancelled, so the typed mob name is not broadcast as a message.
        assertTrue(server.chat(steve, "wolf").isCancelled());
        assertEquals(Collections.singletonList("ZOMBIE"), onDisk().getStringList("global.prevent-natural-mob-spawning")); // the chat thread leaves the config to the main thread
        // After this empty console line the list holds WOLF, so the test expects it to let the
        // pending main-thread work run.
        console("");

        // WOLF is appended after the existing ZOMBIE, keeping the order.
        assertEquals(Arrays.asList("ZOMBIE", "WOLF"), onDisk().getStringList("global.prevent-natural-mob-spawning"));
        assertTrue(spawnCancelled("WOLF", "NATURAL"));
        assertTrue(steve.getOpenInventory().getTopInventory().getItem(10).getItemMeta().getLore().contains("\u00a7b- WOLF"));
    }

    @Test
    void afterStopNoHandlerActs() throws IOException {
        start(true);

        // The server is stopped directly. The fixture's @AfterEach stop later calls server.stop
        // again on the same server.
        server.stop();

        assertFalse(spawnCancelled("ZOMBIE", "NATURAL"));
    }

    /**
     * Collects every entity of the type in the default world. The test fails unless there is
     * exactly one, so zero or several matches both fail.
     */
    private Entity only(EntityType type) {
        List<Entity> found = new java.util.ArrayList<>();
        for (Entity entity : world.getEntities()) {
            if (entity.getType() == type) {
                found.add(entity);
            }
        }
        assertEquals(1, found.size());
        return found.get(0);
    }
}

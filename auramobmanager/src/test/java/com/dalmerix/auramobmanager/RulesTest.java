/*
 * Tests the admin-facing rules that a silent break would hide. Each test starts a fresh server
 * through ServerFixture.start(true) and drives it with console lines: "as Steve ..." runs a
 * command as Steve, "click Steve <slot> <button>" clicks the open settings screen, and "chat Steve
 * <text>" answers a chat prompt. Results are read in one of two ways: by firing a spawn with
 * spawnCancelled, or by reloading config.yml from disk with onDisk, which sees only what the
 * plug-in has saved.
 */
package com.dalmerix.auramobmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** The rules and branches under what a server admin does, which would fail silently when broken. */
class RulesTest extends ServerFixture {

    @Test
    void eachSpawnReasonIsCheckedAgainstItsOwnList() throws IOException {
        start(true);
        // setGlobal changes only the plug-in's in-memory config. The custom list becomes just PIG,
        // while the other lists keep their defaults: natural holds ZOMBIE and spawner holds WOLF.
        setGlobal("prevent-custom-mob-spawning", Collections.singletonList("PIG"));

        // Each reason is expected to consult one list. ZOMBIE is cancelled for DROWNED and PATROL
        // but passes SPAWNER, where only WOLF is listed. CREEPER is cancelled for all three egg
        // reasons, while ZOMBIE passes EGG.
        assertTrue(spawnCancelled("ZOMBIE", "DROWNED"));
        assertTrue(spawnCancelled("ZOMBIE", "PATROL"));
        assertFalse(spawnCancelled("ZOMBIE", "SPAWNER"));
        assertTrue(spawnCancelled("WOLF", "SPAWNER"));
        assertTrue(spawnCancelled("CREEPER", "SPAWNER_EGG"));
        assertTrue(spawnCancelled("CREEPER", "DISPENSE_EGG"));
        assertTrue(spawnCancelled("CREEPER", "EGG"));
        assertFalse(spawnCancelled("ZOMBIE", "EGG"));
        assertTrue(spawnCancelled("PIG", "CUSTOM"));
        assertFalse(spawnCancelled("ZOMBIE", "CUSTOM"));
        // CHUNK_GEN is expected to fall outside the natural list, even though that list holds
        // ZOMBIE.
        assertFalse(spawnCancelled("ZOMBIE", "CHUNK_GEN"));
    }

    @Test
    void aWorldSectionAddedByHandIsKeptAndUsedBeforeGlobal() throws IOException {
        start(true);
        stop();
        // Everything from "worlds:" on is cut and replaced by a single hand-written world_nether
        // section.
        editOnDisk(text -> text.substring(0, text.indexOf("worlds:")) + "worlds:\n  world_nether:\n    prevent-natural-mob-spawning:\n    - SKELETON\n");
        start(true);

        // Exactly one world key is expected. The restart keeps the admin's section and does not
        // add back the default world sections.
        assertEquals(Collections.singleton("world_nether"), onDisk().getConfigurationSection("worlds").getKeys(false));
        assertTrue(spawnCancelled(server.getWorld("world_nether"), "SKELETON", "NATURAL"));
        // ZOMBIE passes in world_nether although the global natural list holds it, so the world's
        // list replaces the global one rather than adding to it.
        assertFalse(spawnCancelled(server.getWorld("world_nether"), "ZOMBIE", "NATURAL"));
        assertFalse(spawnCancelled("SKELETON", "NATURAL"));
    }

    @Test
    void theHealLevelTypedIntoTheChatMustBeANumber() throws IOException {
        start(true);
        // The asserts below tie a middle click on slot 28 to
        // global.prevent-curing.instant-heal-level.
        console("as Steve auramobmanager settings", "click Steve 28 MIDDLE");

        // A non-number gets a reprompt and the input stays open, since the next reply, "3", is
        // still taken.
        assertTrue(console("chat Steve abc").contains("That is not a number! Try again."));
        console("chat Steve 3");

        // The typed 3 is stored as the double 3.0.
        assertEquals(3.0, onDisk().get("global.prevent-curing.instant-heal-level"));
    }

    @Test
    void aListInputRejectsUnknownMobsCancelsAndRemoves() throws IOException {
        start(true);
        console("as Steve auramobmanager settings", "click Steve 12 LEFT");

        // An unknown name is refused with a reprompt. "cancel" then closes the input without
        // touching the list, which still holds only WOLF.
        assertTrue(console("chat Steve notamob").contains("That mob doesn't exist! Try again."));
        assertTrue(console("chat Steve cancel").contains("Cancelled the chat input."));
        assertEquals(Collections.singletonList("WOLF"), onDisk().getStringList("global.prevent-spawner-mob-spawning"));

        // A right click on the same slot removes instead of adding. The lowercase "wolf" matches
        // the stored WOLF.
        console("click Steve 12 RIGHT", "chat Steve wolf");

        assertEquals(Collections.emptyList(), onDisk().getStringList("global.prevent-spawner-mob-spawning"));
    }

    @Test
    void allAddsEveryLivingSpawnableMobOrEmptiesTheList() throws IOException {
        start(true);
        console("as Steve auramobmanager settings", "click Steve 16 LEFT", "chat Steve all");

        List<String> mobs = onDisk().getStringList("global.prevent-custom-mob-spawning");
        assertEquals(Arrays.stream(EntityType.values()).filter(type -> type.isAlive() && type.isSpawnable()).count(), mobs.size());
        assertTrue(mobs.contains("ZOMBIE") && !mobs.contains("MINECART") && !mobs.contains("PLAYER"));

        // "all" after a right click empties the list.
        console("click Steve 16 RIGHT", "chat Steve all");

        assertEquals(Collections.emptyList(), onDisk().getStringList("global.prevent-custom-mob-spawning"));
    }

    @Test
    void otherClicksActOnTheirOwnOptionAndTheBarrierCloses() throws IOException {
        start(true);
        console("as Steve auramobmanager settings");

        console("click Steve 34 RIGHT");
        // Each click flips only its own key. giveback-food turns false while enabled stays true,
        // and slot 40 likewise leaves prevent-charged alone.
        assertFalse(onDisk().getBoolean("global.prevent-breeding.giveback-food"));
        assertTrue(onDisk().getBoolean("global.prevent-breeding.enabled"));
        console("click Steve 40 RIGHT");
        assertFalse(onDisk().getBoolean("global.lightning.prevent-pigman"));
        assertTrue(onDisk().getBoolean("global.lightning.prevent-charged"));

        console("click Steve 49 LEFT");
        // Once the barrier click closes the settings screen, Steve's open view reports the title
        // "Crafting".
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
    }

    @Test
    void permissionsGateTheCommandAndItsCompletion() throws IOException {
        start(true);
        // Alex holds only the base permission, not the reload and settings permissions that Steve
        // has.
        Player alex = server.join("Alex", world, Collections.singletonList("auramobmanager.admin"));

        assertEquals(Arrays.asList("reload", "settings"), server.tabComplete(steve, "auramobmanager "));
        // Completion is prefix-matched: "R" still yields "reload".
        assertEquals(Collections.singletonList("reload"), server.tabComplete(steve, "auramobmanager R"));
        // Without the sub-permissions, Alex gets no completions and both subcommands are refused.
        assertEquals(Collections.emptyList(), server.tabComplete(alex, "auramobmanager "));
        assertTrue(console("as Alex auramobmanager reload").contains("[to Alex] You do not have the permission to execute this command!"));
        assertTrue(console("as Alex auramobmanager settings").contains("[to Alex] You do not have the permission to execute this command!"));

        server.join("Bob", world, Collections.emptyList());
        // Bob, with no permissions at all, is refused even the bare command.
        assertTrue(console("as Bob auramobmanager").contains("[to Bob] You do not have the permission to execute this command!"));
    }

    @Test
    void reloadLeavesOneOfEachHandler() throws IOException {
        start(true);
        console("auramobmanager reload", "as Steve auramobmanager settings");

        String prompt = console("click Steve 10 LEFT");

        // Equal first and last indexes mean the prompt text appears at most once. If reload had
        // registered the handlers again, the prompt would print twice.
        assertEquals(prompt.indexOf("Type the bukkit name"), prompt.lastIndexOf("Type the bukkit name"));
    }
}

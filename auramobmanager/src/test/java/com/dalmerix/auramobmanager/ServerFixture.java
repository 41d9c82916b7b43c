/*
 * Shared setup for the plug-in tests. start builds a CraftServer in a per-test temporary folder,
 * with all output going to an in-memory buffer. It loads every plugin.yml on the test class path,
 * optionally leaving out AuraAPI, enables the plug-ins and joins Steve with all three admin
 * permissions. The helpers read that buffer, reload config.yml from disk, change the plug-in's
 * in-memory config, or fire spawn events. JUnit calls stop after each test.
 */
package com.dalmerix.auramobmanager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.UnaryOperator;

import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server in a fresh folder with the plug-ins found on the class path, as the README's start does. */
abstract class ServerFixture {

    /**
     * Each test gets a fresh folder, so config.yml is absent before its first start.
     */
    @TempDir
    File dir;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    CraftServer server;
    World world;
    Player steve;

    void start(boolean withAuraApi) throws IOException {
        // Stopping first lets a test restart the server in the same folder without the previous
        // server still running.
        stop();
        server = new CraftServer(dir, new PrintStream(output, true, "UTF-8"));
        ClassLoader loader = getClass().getClassLoader();
        for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
            try (InputStream in = url.openStream()) {
                // Each plugin.yml is opened once here just to read its name; loadPlugin reads it
                // again through the URL.
                if (withAuraApi || !new PluginDescriptionFile(in).getName().equals("AuraAPI")) {
                    server.loadPlugin(loader, url);
                }
            }
        }
        server.enablePlugins();
        world = server.getWorld("world");
        steve = server.join("Steve", world, Arrays.asList("auramobmanager.admin", "auramobmanager.admin.reload", "auramobmanager.admin.settings"));
    }

    @AfterEach
    void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs console lines and returns what the server printed meanwhile. */
    String console(String... lines) {
        // The buffer is cleared first, so the result covers only these lines. This also means
        // printed() after a console call no longer shows the startup output.
        output.reset();
        for (String line : lines) {
            server.console(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    String printed() {
        return output.toString(StandardCharsets.UTF_8);
    }

    File configFile() {
        return new File(dir, "plugins/AuraMobManager/config.yml");
    }

    YamlConfiguration onDisk() {
        // The file is read anew on each call, so it shows the last saved state and not the
        // plug-in's in-memory config.
        return YamlConfiguration.loadConfiguration(configFile());
    }

    /** Edits config.yml on disk as an admin would. */
    void editOnDisk(UnaryOperator<String> edit) throws IOException {
        String text = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
        Files.write(configFile().toPath(), edit.apply(text).getBytes(StandardCharsets.UTF_8));
    }

    void setGlobal(String path, Object value) {
        // Only memory is changed and nothing is saved, so onDisk does not see values set here.
        AuraMobManagerPlugin.getPlugin().getConfig().set("global." + path, value);
    }

    boolean spawnCancelled(World in, String type, String reason) {
        // No fourth argument is given; ServerAdminTest passes a profession there. valueOf throws
        // IllegalArgumentException on a name that is not in the enum.
        return server.spawn(in, EntityType.valueOf(type), CreatureSpawnEvent.SpawnReason.valueOf(reason), null).isCancelled();
    }

    boolean spawnCancelled(String type, String reason) {
        return spawnCancelled(world, type, reason);
    }
}

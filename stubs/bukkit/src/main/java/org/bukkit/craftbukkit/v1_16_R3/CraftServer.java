// Stand-in for a Minecraft server (not the real one): loads plug-in jars, runs them and reads console lines.
// Its package name carries the server version, as on a real server.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftServer implements Server {

    private final Thread mainThread = Thread.currentThread();
    private final File directory;
    private final PrintStream out;
    private final Logger logger;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /**
     * Ignores the plugin argument and only queues the task, which runs after the current console
     * line finishes (see console). A real server runs a sync task on the main thread at the next
     * tick.
     */
    private final BukkitScheduler scheduler = (plugin, task) -> {
        tasks.add(task);
        return new BukkitTask() {
        };
    };
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            out.println(strip(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** A server whose plugins/ folder is in the directory, printing its log and players' messages to out. */
    public CraftServer(File directory, PrintStream out) {
        this.directory = directory;
        this.out = out;
        this.logger = createLogger("");
        for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
            worlds.put(name, new World(name));
        }
        Bukkit.setServer(this);
    }

    /** Starts the server with the plug-in jars named, then runs console lines until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."), System.out);
        List<URL> jars = new ArrayList<>();
        for (String arg : args) {
            jars.add(new File(arg).toURI().toURL());
        }
        ClassLoader loader = new URLClassLoader(jars.toArray(new URL[0]), CraftServer.class.getClassLoader());
        for (URL jar : jars) {
            server.loadPlugin(loader, new URL("jar:" + jar + "!/plugin.yml"));
        }
        server.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
        System.exit(0);
    }

    public static String strip(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    private Logger createLogger(String prefix) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + prefix + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    /** Loads the plug-in that the plugin.yml at the URL describes; its resources are read beside that file. */
    public JavaPlugin loadPlugin(ClassLoader loader, URL descriptionUrl) {
        try (InputStream in = descriptionUrl.openStream()) {
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            logger.info("Loading " + description.getName() + " v" + description.getVersion());
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(directory, "plugins/" + description.getName()), descriptionUrl,
                    createLogger("[" + description.getName() + "] "));
            pluginManager.addPlugin(plugin);
            for (String command : description.getCommands().keySet()) {
                commands.put(command.toLowerCase(), new PluginCommand(command, plugin));
            }
            return plugin;
        } catch (Exception | LinkageError e) {
            logger.log(java.util.logging.Level.SEVERE, "Could not load " + descriptionUrl, e);
            return null;
        }
    }

    /** Enables the plug-ins, each after those it depends or soft-depends on; one missing a dependency stays disabled. */
    public void enablePlugins() {
        List<Plugin> pending = new ArrayList<>(Arrays.asList(pluginManager.getPlugins()));
        while (!pending.isEmpty()) {
            Plugin next = pending.get(0);
            for (Plugin plugin : pending) {
                List<String> before = new ArrayList<>(plugin.getDescription().getDepend());
                before.addAll(plugin.getDescription().getSoftDepend());
                if (pending.stream().noneMatch(other -> before.contains(other.getName()))) {
                    next = plugin;
                    break;
                }
            }
            pending.remove(next);
            String missing = next.getDescription().getDepend().stream().filter(name -> !pluginManager.isPluginEnabled(name)).findFirst().orElse(null);
            if (missing != null) {
                logger.severe("Could not enable " + next.getName() + ": it depends on " + missing);
            } else {
                pluginManager.enablePlugin(next);
            }
        }
    }

    public void stop() {
        logger.info("Stopping the server");
        List<Plugin> plugins = Arrays.asList(pluginManager.getPlugins());
        for (int i = plugins.size() - 1; i >= 0; i--) {
            pluginManager.disablePlugin(plugins.get(i));
        }
    }

    /** Runs one console line (see README.md), then the tasks that plug-ins scheduled for the main thread. */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join":
                    join(words[1], world(words[2]), Arrays.asList(words).subList(3, words.length));
                    break;
                case "as":
                    dispatchCommand(player(words[1]), rest(line, 2));
                    break;
                case "tab":
                    out.println(tabComplete(player(words[1]), rest(line, 2)));
                    break;
                case "click":
                    click(player(words[1]), Integer.parseInt(words[2]), ClickType.valueOf(words[3]));
                    break;
                case "chat":
                    chat(player(words[1]), rest(line, 2));
                    break;
                case "view":
                    view(player(words[1]));
                    break;
                case "spawn":
                    spawn(world(words[1]), EntityType.valueOf(words[2]), CreatureSpawnEvent.SpawnReason.valueOf(words[3]),
                            words.length > 4 ? Villager.Profession.valueOf(words[4]) : null);
                    break;
                case "breed":
                    breed(world(words[1]), EntityType.valueOf(words[2]), player(words[3]), Material.valueOf(words[4]));
                    break;
                case "power":
                    power(world(words[1]));
                    break;
                case "target":
                    target(world(words[1]), EntityType.valueOf(words[2]), player(words[3]));
                    break;
                case "entities":
                    world(words[1]).getEntities().forEach(entity -> out.println("  " + entity));
                    break;
                case "inventory":
                    print(player(words[1]).getInventory());
                    break;
                case "":
                    break;
                default:
                    dispatchCommand(console, line.trim());
            }
            for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
                task.run();
            }
        } catch (RuntimeException e) {
            out.println("Could not run \"" + line.trim() + "\": " + e);
        }
    }

    private static String rest(String line, int skip) {
        String[] parts = line.stripLeading().split("\\s+", skip + 1);
        return parts.length > skip ? parts[skip] : "";
    }

    private World world(String name) {
        if (!worlds.containsKey(name)) {
            throw new IllegalArgumentException("no world named " + name);
        }
        return worlds.get(name);
    }

    private Player player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException("no player named " + name + " is online");
        }
        return players.get(name);
    }

    private void print(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                out.println("  " + slot + ": " + strip(inventory.getItem(slot).toString()));
            }
        }
    }

    private <T extends Event & Cancellable> T report(T event, String what) {
        out.println(event.getEventName() + " " + what + ": " + (event.isCancelled() ? "cancelled" : "not cancelled"));
        return event;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * No PlayerJoinEvent is fired, so listeners never see the join. A real server calls that event
     * for each joining player.
     */
    public Player join(String name, World world, Collection<String> permissions) {
        Player player = new Player(name, world.getSpawnLocation(), out, permissions);
        players.put(name, player);
        logger.info(name + " joined the game in " + world.getName());
        return player;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = getPluginCommand(parts[0]);
        return command == null ? new ArrayList<>() : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /**
     * Only the event is fired; no items move whether or not it is cancelled. A real server moves
     * the clicked items when the event is not cancelled.
     */
    public InventoryClickEvent click(Player player, int rawSlot, ClickType click) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), rawSlot, click);
        pluginManager.callEvent(event);
        return report(event, "by " + player.getName() + " on slot " + rawSlot + " " + click);
    }

    /** Chat as a player, on a chat thread as on a real server: the message reaches every player unless a plug-in cancels it. */
    public AsyncPlayerChatEvent chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        Thread chatThread = new Thread(() -> pluginManager.callEvent(event), "Async Chat Thread");
        chatThread.start();
        try {
            chatThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The broadcast uses the original message and every online player, so changes a listener
        // makes to the event's message, format or recipients have no effect. A real server sends
        // the event's formatted message to the event's recipients.
        if (!event.isCancelled()) {
            players.values().forEach(to -> to.sendMessage("<" + player.getName() + "> " + message));
        }
        return event;
    }

    public void view(Player player) {
        out.println(player.getName() + " has \"" + strip(player.getOpenInventory().getTitle()) + "\" open");
        print(player.getOpenInventory().getTopInventory());
    }

    /** A new creature appears for the reason; a villager gets the profession where one is given. */
    public CreatureSpawnEvent spawn(World world, EntityType type, CreatureSpawnEvent.SpawnReason reason, Villager.Profession profession) {
        LivingEntity entity = (LivingEntity) type.newEntity(world.getSpawnLocation());
        if (profession != null) {
            ((Villager) entity).setProfession(profession);
        }
        return report(world.addEntity(entity, reason), type + " " + reason);
    }

    /** Two animals of the type bred by the player with the food; unless cancelled, their child spawns. */
    public EntityBreedEvent breed(World world, EntityType type, Player breeder, Material food) {
        Location location = world.getSpawnLocation();
        Ageable mother = (Ageable) type.newEntity(location);
        Ageable father = (Ageable) type.newEntity(location);
        Ageable child = (Ageable) type.newEntity(location);
        EntityBreedEvent event = new EntityBreedEvent(child, mother, father, breeder, new ItemStack(food));
        pluginManager.callEvent(event);
        report(event, type + " by " + breeder.getName() + " with " + food + ", parents can breed: " + mother.canBreed() + " " + father.canBreed());
        if (!event.isCancelled()) {
            report(world.addEntity(child, CreatureSpawnEvent.SpawnReason.BREEDING), type + " BREEDING");
        }
        return event;
    }

    /** A creeper is struck by lightning. */
    public CreeperPowerEvent power(World world) {
        Location location = world.getSpawnLocation();
        CreeperPowerEvent event = new CreeperPowerEvent((LivingEntity) EntityType.CREEPER.newEntity(location),
                (LightningStrike) EntityType.LIGHTNING.newEntity(location));
        pluginManager.callEvent(event);
        return report(event, "CREEPER");
    }

    public EntityTargetEvent target(World world, EntityType type, Player target) {
        EntityTargetEvent event = new EntityTargetEvent(type.newEntity(world.getSpawnLocation()), target);
        pluginManager.callEvent(event);
        return report(event, type + " at " + target.getName());
    }

    @Override
    public String getName() {
        return "Bukkit stand-in";
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.16.5)";
    }

    /**
     * Always false here. A real server returns the online-mode setting from its configuration.
     */
    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}

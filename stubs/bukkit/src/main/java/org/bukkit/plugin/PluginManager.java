// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** The server's plug-ins, and the listeners they registered: events reach each @EventHandler method that takes them. */
public class PluginManager {

    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            // Names match without regard to case here, unlike Bukkit's lookup, which is
            // case-sensitive.
            if (plugin.getName().equalsIgnoreCase(name)) {
                return plugin;
            }
        }
        return null;
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            ((JavaPlugin) plugin).setEnabled(true);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            plugin.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            ((JavaPlugin) plugin).setEnabled(false);
            unregisterEvents(plugin);
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, unlike Bukkit, which also registers declared
        // non-public @EventHandler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[] {plugin, listener, method});
            }
        }
    }

    public void unregisterEvents(Plugin plugin) {
        handlers.removeIf(handler -> handler[0] == plugin);
    }

    /**
     * Handlers run in registration order here, ignoring priority and ignoreCancelled, unlike
     * Bukkit.
     */
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[2];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[1], event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    ((Plugin) handler[0]).getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + ((Plugin) handler[0]).getName(), cause);
                }
            }
        }
    }
}

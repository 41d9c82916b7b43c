// Stand-in for the maker's AuraAPI plug-in (not the real one): only the members AuraMobManager calls.
package com.dalmerix.auraapi;

import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class AuraAPIPlugin extends JavaPlugin {

    /** Records a plug-in for update notices to players with the permission; the stand-in contacts no update server. */
    public static void register(JavaPlugin plugin, int resourceId, Permission permission) {
        getPlugin(AuraAPIPlugin.class).getLogger().info("Registered " + plugin.getName() + " v" + plugin.getDescription().getVersion()
                + " (resource " + resourceId + ") for update notices to " + permission.getName());
    }
}

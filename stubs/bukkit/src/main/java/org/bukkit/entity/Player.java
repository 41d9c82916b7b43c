// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;

/** An online player: has the permissions given when joining, and the server prints what is sent to them. */
public class Player extends HumanEntity implements CommandSender {

    private final String name;
    private final PrintStream out;
    private final Set<String> permissions;

    public Player(String name, Location location, PrintStream out, Collection<String> permissions) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.out = out;
        this.permissions = new HashSet<>(permissions);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[to " + name + "] " + CraftServer.strip(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }
}

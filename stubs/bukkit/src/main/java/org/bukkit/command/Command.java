// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.command;

public abstract class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

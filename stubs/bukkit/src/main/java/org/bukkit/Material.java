// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit;

public enum Material {
    AIR, BARRIER, BOOK, CARROT, COMMAND_BLOCK, CYAN_STAINED_GLASS_PANE, FEATHER, FLINT_AND_STEEL, GOLDEN_APPLE,
    PLAYER_HEAD, ROTTEN_FLESH, SPAWNER, WHEAT, WITHER_SKELETON_SKULL, ZOMBIE_HEAD, ZOMBIE_SPAWN_EGG,
    LEGACY_BARRIER, LEGACY_BOOK, LEGACY_COMMAND, LEGACY_FEATHER, LEGACY_FLINT_AND_STEEL, LEGACY_GOLDEN_APPLE,
    LEGACY_MOB_SPAWNER, LEGACY_MONSTER_EGG, LEGACY_ROTTEN_FLESH, LEGACY_SKULL_ITEM, LEGACY_STAINED_GLASS_PANE,
    LEGACY_WHEAT;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}

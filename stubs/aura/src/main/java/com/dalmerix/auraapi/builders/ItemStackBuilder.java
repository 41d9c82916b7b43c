// Stand-in for the maker's AuraAPI plug-in (not the real one): only the members AuraMobManager calls.
package com.dalmerix.auraapi.builders;

import com.dalmerix.auraapi.AuraAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackBuilder {

    private final ItemStack item;

    public ItemStackBuilder(boolean legacy, String material) {
        this(legacy, material, 0);
    }

    /** A legacy (pre-1.13) material name is looked up as LEGACY_ on a server that has renamed it. */
    public ItemStackBuilder(boolean legacy, String material, int data) {
        Material type = legacy ? Material.getMaterial("LEGACY_" + material) : null;
        this.item = new ItemStack(type != null ? type : Material.valueOf(material), 1, (short) data);
    }

    private ItemStackBuilder(ItemStack item) {
        this.item = item;
    }

    /** A head for the entity; the stand-in gives a plain player head, as it has no mob textures. */
    public static ItemStackBuilder createSkull(Entity entity) {
        return new ItemStackBuilder(new ItemStack(Material.PLAYER_HEAD));
    }

    public ItemStackBuilder setName(String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(AuraAPI.color(name));
        item.setItemMeta(meta);
        return this;
    }

    public ItemStackBuilder setLore(List<String> lore) {
        List<String> colored = new ArrayList<>();
        for (String line : lore) {
            colored.add(AuraAPI.color(line));
        }
        ItemMeta meta = item.getItemMeta();
        meta.setLore(colored);
        item.setItemMeta(meta);
        return this;
    }

    /** Makes a spawn egg hatch the mob: on servers from 1.13 on, each mob has its own egg material. */
    public ItemStackBuilder setMob(EntityType type) {
        Material egg = Material.getMaterial(type.name() + "_SPAWN_EGG");
        if (egg != null) {
            item.setType(egg);
        }
        return this;
    }

    public ItemStack getItem() {
        return item.clone();
    }
}

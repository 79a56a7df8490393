// Stand-in for Forge's registries: the items this stand-in game knows, by registry name.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final Registry ITEMS = new Registry(
            "minecraft:iron_ingot", "minecraft:stick", "minecraft:gold_ingot", "create:crafter_slot_cover");

    private ForgeRegistries() {
    }

    public static final class Registry {
        private final Map<ResourceLocation, Item> entries = new HashMap<>();

        Registry(String... ids) {
            for (String id : ids) {
                ResourceLocation key = new ResourceLocation(id);
                entries.put(key, new Item(key));
            }
        }

        /** The item under this name, or null. */
        public Item getValue(ResourceLocation key) {
            return entries.get(key);
        }
    }
}

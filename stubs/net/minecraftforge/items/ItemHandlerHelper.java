// Stand-in for Forge's ItemHandlerHelper.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {

    private ItemHandlerHelper() {
    }

    /** Same item; the stand-in stacks carry no tag data. */
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        return !a.isEmpty() && a.getItem() == b.getItem();
    }
}

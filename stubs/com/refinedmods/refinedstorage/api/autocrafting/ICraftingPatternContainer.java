// Stand-in for Refined Storage's pattern container: the block that faces the machine a pattern runs in.
package com.refinedmods.refinedstorage.api.autocrafting;

import com.refinedmods.refinedstorage.api.util.Action;

import java.util.Collection;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

public interface ICraftingPatternContainer {
    BlockEntity getConnectedBlockEntity();

    IItemHandler getConnectedInventory();

    IFluidHandler getConnectedFluidInventory();

    /** Plain body: the mod overwrites it. */
    default boolean insertItemsIntoInventory(Collection<ItemStack> toInsert, Action action) {
        return false;
    }

    /** Plain body: the mod overwrites it. */
    default boolean insertFluidsIntoInventory(Collection<FluidStack> toInsert, Action action) {
        return false;
    }
}

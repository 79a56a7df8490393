// Stand-in for Refined Storage's processing node: one step hands its item set to the pattern's container.
package com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node;

import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPattern;
import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPatternContainer;
import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.storage.disk.IStorageDisk;
import com.refinedmods.refinedstorage.api.util.Action;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class ProcessingNode extends Node {
    private final NodeRequirements requirements;
    /** What the container answered to the SIMULATE and to the PERFORM of the last update. */
    public boolean accepted;
    public boolean inserted;

    public ProcessingNode(ICraftingPattern pattern, NodeRequirements requirements) {
        super(pattern);
        this.requirements = requirements;
    }

    public void update(INetwork network, int ticks, NodeList nodes, IStorageDisk<ItemStack> internalStorage,
            IStorageDisk<FluidStack> internalFluidStorage, NodeListener listener) {
        ICraftingPatternContainer container = getPattern().getContainer();
        accepted = container.insertItemsIntoInventory(requirements.getSingleItemRequirementSet(true), Action.SIMULATE);
        inserted = container.insertItemsIntoInventory(requirements.getSingleItemRequirementSet(false), Action.PERFORM);
    }
}

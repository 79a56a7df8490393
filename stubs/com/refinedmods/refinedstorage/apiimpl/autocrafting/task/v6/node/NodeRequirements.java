// Stand-in for Refined Storage's node requirements: the item set one processing step needs.
package com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class NodeRequirements {
    private final List<ItemStack> itemSet;

    /** itemSet may be null: then no set is known. */
    public NodeRequirements(List<ItemStack> itemSet) {
        this.itemSet = itemSet;
    }

    public List<ItemStack> getSingleItemRequirementSet(boolean simulate) {
        return itemSet;
    }
}

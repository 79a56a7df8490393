// Stand-in for Refined Storage's crafting pattern.
package com.refinedmods.refinedstorage.api.autocrafting;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface ICraftingPattern {
    ICraftingPatternContainer getContainer();

    boolean isProcessing();

    /** One group a pattern slot: the items that may fill it, empty for an empty slot. */
    List<NonNullList<ItemStack>> getInputs();
}

// Stand-in for Refined Storage's crafting pattern, as read from a pattern item.
package com.refinedmods.refinedstorage.apiimpl.autocrafting;

import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPattern;
import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPatternContainer;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public record CraftingPattern(ICraftingPatternContainer getContainer, boolean isProcessing,
        List<NonNullList<ItemStack>> getInputs) implements ICraftingPattern {
}

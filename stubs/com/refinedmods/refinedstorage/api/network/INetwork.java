// Stand-in for Refined Storage's network.
package com.refinedmods.refinedstorage.api.network;

import com.refinedmods.refinedstorage.api.util.Action;

import net.minecraft.world.item.ItemStack;

public interface INetwork {

    /** Stores size items like stack; returns what was not stored. */
    ItemStack insertItem(ItemStack stack, int size, Action action);
}

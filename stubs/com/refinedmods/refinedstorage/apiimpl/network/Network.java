// Stand-in for Refined Storage's network: stores every item inserted into it.
package com.refinedmods.refinedstorage.apiimpl.network;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.util.Action;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;

public class Network implements INetwork {
    private final List<ItemStack> stored = new ArrayList<>();

    @Override
    public ItemStack insertItem(ItemStack stack, int size, Action action) {
        if (action == Action.PERFORM) {
            int i = 0;
            while (i < stored.size() && !ItemHandlerHelper.canItemStacksStack(stored.get(i), stack)) {
                i++;
            }
            if (i < stored.size()) {
                stored.set(i, stack.copyWithCount(stored.get(i).getCount() + size));
            } else {
                stored.add(stack.copyWithCount(size));
            }
        }
        return ItemStack.EMPTY;
    }

    public List<ItemStack> getStored() {
        return stored;
    }
}

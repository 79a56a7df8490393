// Stand-in for Forge's ItemStackHandler: slots of up to 64 items of one kind.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = stacks[slot];
        // Unlike Forge's ItemStackHandler, this never consults isItemValid.
        if (stack.isEmpty() || !existing.isEmpty() && !ItemHandlerHelper.canItemStacksStack(stack, existing)) {
            return stack;
        }
        // Fixed 64 cap; Forge also caps by the item's max stack size.
        int moved = Math.min(Math.max(getSlotLimit(slot) - existing.getCount(), 0), stack.getCount());
        if (!simulate && moved > 0) {
            setStackInSlot(slot, stack.copyWithCount(existing.getCount() + moved));
        }
        return stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks[slot];
        int moved = Math.min(amount, existing.getCount());
        if (!simulate && moved > 0) {
            setStackInSlot(slot, existing.copyWithCount(existing.getCount() - moved));
        }
        return existing.copyWithCount(moved);
    }

    protected void onContentsChanged(int slot) {
    }
}

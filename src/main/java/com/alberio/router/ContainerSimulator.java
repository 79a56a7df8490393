/*
 * Decides whether a handler can take a whole collection of stacks by inserting them for real, then
 * undoing every change in a finally block, on success and on early return alike. Modifiable
 * handlers have each touched slot written back from a snapshot. Other handlers have the logged
 * amounts extracted again in reverse order.
 */
package com.alberio.router;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * 通过真实插入来判断容器能否接收全部物品, 结束后复原:
 * 可修改的容器按原格内容写回, 否则按记录倒序取出.
 */
public final class ContainerSimulator {

    private ContainerSimulator() {
    }

    public static boolean canAccept(IItemHandler container, Collection<ItemStack> stacks) {
        boolean modifiable = container instanceof IItemHandlerModifiable;
        Map<Integer, ItemStack> originals = new HashMap<>();
        List<int[]> undoLog = new ArrayList<>();
        try {
            for (ItemStack stack : stacks) {
                ItemStack toInsert = stack.copy();
                for (int slot = 0; slot < container.getSlots() && !toInsert.isEmpty(); slot++) {
                    // putIfAbsent keeps the snapshot taken on a slot's first visit, before any
                    // insert from this call changed it.
                    originals.putIfAbsent(slot, container.getStackInSlot(slot).copy());
                    ItemStack remainder = container.insertItem(slot, toInsert, false);
                    int landed = toInsert.getCount() - remainder.getCount();
                    if (landed > 0) {
                        undoLog.add(new int[]{slot, landed});
                    }
                    // The remainder is fed to the next slot; the stack counts as placed only when
                    // nothing of it is left.
                    toInsert = remainder;
                }
                if (!toInsert.isEmpty()) {
                    // The first stack that cannot be placed in full ends the check; later stacks
                    // are never tried.
                    return false;
                }
            }
            return true;
        } finally {
            restore(container, originals, undoLog, modifiable);
        }
    }

    private static void restore(IItemHandler container, Map<Integer, ItemStack> originals, List<int[]> undoLog,
            boolean modifiable) {
        if (modifiable) {
            IItemHandlerModifiable editable = (IItemHandlerModifiable) container;
            for (Map.Entry<Integer, ItemStack> e : originals.entrySet()) {
                editable.setStackInSlot(e.getKey(), e.getValue());
            }
            return;
        }
        // Later inserts are undone first: a log of [[0,64],[1,10]] extracts 10 from slot 1, then
        // 64 from slot 0.
        for (int i = undoLog.size() - 1; i >= 0; i--) {
            int[] entry = undoLog.get(i);
            container.extractItem(entry[0], entry[1], false);
        }
    }
}

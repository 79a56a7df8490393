/*
 * Places a processing pattern's inputs into a mechanical crafter array, one item per crafter.
 * Input group i goes to slot 0 of the i-th inventory from the crafter's input lookup, and
 * slot-cover groups are skipped. The whole placement is first planned from copies of the supplied
 * stacks. It is then either checked insert by insert in simulate mode, or performed under
 * PatternContext's batch counter. A failed real insert clears earlier placements and returns all
 * items to the RS network. Success returns the unused pool and triggers one recipe check.
 */
package com.alberio.router;

import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPattern;
import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPatternContainer;
import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.network.node.INetworkNode;
import com.refinedmods.refinedstorage.api.util.Action;
import com.alberio.ModMain;
import com.alberio.PatternContext;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 按样板把输入逐格分发到动力合成器阵列.
 *
 * 样板第 i 组输入放进阵列第 i 个合成器的 0 号格, 合成器槽盖跳过;
 * 投放失败时回滚已投放的部分, 未用上的物品放回 RS 网络.
 */
public final class MechanicalCrafterRouter {

    /**
     * Caps the pattern groups examined at 81; groups past that index are ignored.
     */
    private static final int PATTERN_SLOTS = 9 * 9;
    private static final ResourceLocation CRAFTER_SLOT_COVER =
            new ResourceLocation("create", "crafter_slot_cover");

    private MechanicalCrafterRouter() {
    }

    public static boolean route(
            ICraftingPatternContainer self,
            MechanicalCrafterBlockEntity crafter,
            Collection<ItemStack> aggregated,
            Action action,
            ICraftingPattern pattern) {
        Level level = crafter.getLevel();
        if (level == null) {
            return false;
        }
        List<NonNullList<ItemStack>> inputs = pattern.getInputs();
        if (inputs.isEmpty()) {
            return false;
        }
        // The position of each inventory in this list is the crafter index that pattern group i
        // maps to.
        List<MechanicalCrafterBlockEntity.Inventory> crafters = crafter.getInput()
                .getInventories(level, crafter.getBlockPos());
        if (crafters.isEmpty()) {
            ModMain.LOGGER.warn("[rscac] 找不到动力合成器阵列，请确认合成仓正对动力合成器");
            return false;
        }
        // 原料的工作副本，分配时从中逐个扣除
        List<ItemStack> pool = new ArrayList<>(aggregated.size());
        // Working on copies means takeOne never shrinks the caller's stacks.
        for (ItemStack stack : aggregated) {
            pool.add(stack.copy());
        }
        List<Integer> targetIndexes = new ArrayList<>();
        List<ItemStack> targetItems = new ArrayList<>();
        StringBuilder dbg = new StringBuilder();
        int totalGroups = Math.min(inputs.size(), PATTERN_SLOTS);
        for (int i = 0; i < totalGroups; i++) {
            NonNullList<ItemStack> group = inputs.get(i);
            // Empty groups and slot covers take no item and need no crafter, so they pass even
            // when their index is past the array size.
            if (group.isEmpty() || group.get(0).isEmpty()) {
                continue;
            }
            ItemStack canonical = group.get(0);
            if (isSlotCover(canonical)) {
                continue;
            }
            // Indexes stay tied to pattern positions: if group 5 needs an item, the array needs at
            // least 6 inventories, whatever the earlier groups hold.
            if (i >= crafters.size()) {
                ModMain.LOGGER.warn("[rscac] 样板第 {} 格没有对应合成器 #{}（阵列只有 {} 个）", i, i, crafters.size());
                return false;
            }
            // Only the group's first entry is matched, and exactly one item is taken even if that
            // entry's count is higher.
            ItemStack taken = takeOne(pool, canonical);
            if (taken.isEmpty()) {
                ModMain.LOGGER.warn("[rscac] 合成原料里找不到样板第 {} 格所需的 {}", i, canonical.getHoverName().getString());
                return false;
            }
            targetIndexes.add(i);
            targetItems.add(taken);
            dbg.append('#').append(i).append('=').append(taken.getHoverName().getString()).append(' ');
        }
        // Simulation checks each planned insert on its own; nothing is inserted, returned to the
        // network or removed from the caller's stacks.
        if (action == Action.SIMULATE) {
            for (int i = 0; i < targetIndexes.size(); i++) {
                var target = crafters.get(targetIndexes.get(i));
                if (!target.insertItem(0, targetItems.get(i), true).isEmpty()) {
                    ModMain.LOGGER.info("[rscac] SIMULATE 失败：阵列 #{} 已有物品或不可插入", targetIndexes.get(i));
                    return false;
                }
            }
            return true;
        }
        // 批量投放期间合成器不触发 checkCompletedRecipe（见 CrafterBatchMixin）。
        // 投放失败时把已投放的合成器 0 号格清空。
        PatternContext.beginBatch();
        // Records the crafters filled in this pass, so a failure clears exactly those.
        List<Integer> insertedSoFar = new ArrayList<>();
        try {
            for (int i = 0; i < targetIndexes.size(); i++) {
                int index = targetIndexes.get(i);
                ItemStack toInsert = targetItems.get(i);
                ItemStack leftover = crafters.get(index).insertItem(0, toInsert, false);
                if (!leftover.isEmpty()) {
                    ModMain.LOGGER.warn("[rscac] 向阵列 #{} 投放 {} 失败，回滚本次投放", index, toInsert.getHoverName().getString());
                    // The rollback empties slot 0 of the crafters filled earlier; every item taken
                    // for the batch goes back to the network with the pool.
                    for (int rollback : insertedSoFar) {
                        // setStackInSlot overwrites slot 0 outright instead of extracting the
                        // placed amount.
                        crafters.get(rollback).setStackInSlot(0, ItemStack.EMPTY);
                    }
                    pool.addAll(targetItems);
                    for (ItemStack rest : pool) {
                        returnToNetwork(self, rest);
                    }
                    return false;
                }
                insertedSoFar.add(index);
            }
        } finally {
            // Calling endBatch in finally keeps the counter balanced on the rollback return and on
            // exceptions.
            PatternContext.endBatch();
        }
        // 把未投放的剩余物品放回 RS 网络
        for (ItemStack rest : pool) {
            if (!rest.isEmpty()) {
                returnToNetwork(self, rest);
            }
        }
        ModMain.LOGGER.info("[rscac] 阵列 {} 个合成器，按样板顺序投放：{}", crafters.size(), dbg.toString());
        // This runs after endBatch, so CrafterBatchMixin no longer cancels the recipe check below
        // unless an outer batch is still open. Zero speed is only logged, and the route still
        // succeeds.
        if (crafter.getSpeed() == 0F) {
            ModMain.LOGGER.warn("[rscac] 原料已就位，但动力合成器阵列没有转速，合成不会启动");
        }
        // 整批投放完毕后统一触发一次配方检查
        crafter.checkCompletedRecipe(true);
        return true;
    }

    private static boolean isSlotCover(ItemStack stack) {
        // The cover item is looked up in the registry on every call; if it is not registered,
        // nothing counts as a cover.
        Item cover = ForgeRegistries.ITEMS.getValue(CRAFTER_SLOT_COVER);
        return cover != null && stack.getItem() == cover;
    }

    /**
     * 从 pool 中取出 1 个与 filter 可堆叠的物品, 取空的条目从 pool 移除; 找不到时返回 EMPTY.
     */
    private static ItemStack takeOne(List<ItemStack> pool, ItemStack filter) {
        for (int i = 0; i < pool.size(); i++) {
            ItemStack candidate = pool.get(i);
            // canItemStacksStack requires the same item and matching tag data, so a filter with
            // different NBT skips that candidate.
            if (candidate.isEmpty() || !ItemHandlerHelper.canItemStacksStack(candidate, filter)) {
                continue;
            }
            ItemStack single = candidate.copyWithCount(1);
            candidate.shrink(1);
            if (candidate.isEmpty()) {
                pool.remove(i);
            }
            return single;
        }
        return ItemStack.EMPTY;
    }

    /**
     * 将剩余物品放回 RS 网络
     */
    private static void returnToNetwork(ICraftingPatternContainer self, ItemStack stack) {
        // Returns without inserting or logging when the container is not a network node or has no
        // network.
        if (!(self instanceof INetworkNode node)) {
            return;
        }
        INetwork network = node.getNetwork();
        if (network == null) {
            return;
        }
        // The whole count is inserted with PERFORM; a non-empty remainder is only logged.
        ItemStack leftover = network.insertItem(stack, stack.getCount(), Action.PERFORM);
        if (!leftover.isEmpty()) {
            ModMain.LOGGER.warn("[rscac] 无法把 {} 个 {} 放回 RS 网络", stack.getCount(), stack.getHoverName().getString());
        }
    }
}

/*
 * Replaces both default insert methods of RS's pattern container interface. For items, a
 * processing pattern published in PatternContext and aimed at a mechanical crafter is handed to
 * the router. Any other target is filled stack by stack across the connected handler's slots,
 * except a simulated insert into a basin, which ContainerSimulator checks by inserting for real
 * and restoring. For fluids, mechanical crafters report success without any change; otherwise the
 * fluid handler is filled until the first stack it does not fully accept.
 */
package com.alberio.mixin;

import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPattern;
import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPatternContainer;
import com.refinedmods.refinedstorage.api.util.Action;
import com.alberio.ModMain;
import com.alberio.PatternContext;
import com.alberio.router.ContainerSimulator;
import com.alberio.router.MechanicalCrafterRouter;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;

import java.util.Collection;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * 动力合成器 <-> RS 按样板插入连接.
 *
 * insertItemsIntoInventory 整体 @Overwrite: 目标是动力合成器且当前为处理样板时交给
 * MechanicalCrafterRouter 按样板分发; 其它目标逐格插入, 盆在模拟时用 ContainerSimulator 验收.
 * insertFluidsIntoInventory 对动力合成器直接视为成功.
 */
@Mixin(value = ICraftingPatternContainer.class, remap = false)
public interface ICraftingPatternContainerMixin {

    @Overwrite(remap = false)
    default boolean insertItemsIntoInventory(Collection<ItemStack> stacks, Action action) {
        ICraftingPatternContainer self = (ICraftingPatternContainer) this;
        BlockEntity target = self.getConnectedBlockEntity();
        ICraftingPattern pattern = PatternContext.current();
        // 样板路由条件：目标是 Create 动力合成器 + 当前样板是处理样板。满足时直接交给 router 分发。
        if (target instanceof MechanicalCrafterBlockEntity crafter && pattern != null && pattern.isProcessing()) {
            // This branch runs before the null or empty check below, so for crafter targets the
            // router receives such input as it is.
            return MechanicalCrafterRouter.route(self, crafter, stacks, action, pattern);
        }
        if (stacks == null || stacks.isEmpty()) {
            return true;
        }
        IItemHandler handler = self.getConnectedInventory();
        if (handler == null) {
            return false;
        }
        // Only basins get the insert-and-restore check on SIMULATE; every other target relies on
        // the handler's own simulate flag in the loop below.
        if (action == Action.SIMULATE && target instanceof BasinBlockEntity) {
            return ContainerSimulator.canAccept(handler, stacks);
        }
        boolean allInserted = true;
        for (ItemStack stack : stacks) {
            ItemStack toInsert = stack.copy();
            for (int slot = 0; slot < handler.getSlots() && !toInsert.isEmpty(); slot++) {
                // Each slot receives the previous slot's remainder. With SIMULATE every stack is
                // checked against the unchanged handler, so two stacks can both count on the same
                // free slot.
                toInsert = handler.insertItem(slot, toInsert, action == Action.SIMULATE);
            }
            if (!toInsert.isEmpty()) {
                allInserted = false;
                ModMain.LOGGER.warn("[rscac] 容器放不下 {}，余 {} 个未能放入", toInsert.getHoverName().getString(), toInsert.getCount());
            }
        }
        // The loop keeps going after a shortfall, so every stack is tried and logged; one
        // remainder is enough to make the result false.
        return allInserted;
    }

    @Overwrite(remap = false)
    default boolean insertFluidsIntoInventory(Collection<FluidStack> stacks, Action action) {
        ICraftingPatternContainer self = (ICraftingPatternContainer) this;
        // 动力合成器没有流体槽，直接视为接收成功。
        if (self.getConnectedBlockEntity() instanceof MechanicalCrafterBlockEntity) {
            return true;
        }
        if (stacks == null || stacks.isEmpty()) {
            return true;
        }
        IFluidHandler handler = self.getConnectedFluidInventory();
        if (handler == null) {
            return false;
        }
        IFluidHandler.FluidAction fluidAction = action == Action.SIMULATE
                ? IFluidHandler.FluidAction.SIMULATE
                : IFluidHandler.FluidAction.EXECUTE;
        for (FluidStack stack : stacks) {
            int accepted = handler.fill(stack, fluidAction);
            // A partial fill returns false at once. On PERFORM, fluid already filled by earlier
            // stacks stays in the handler.
            if (accepted != stack.getAmount()) {
                if (action == Action.PERFORM) {
                    ModMain.LOGGER.warn("[rscac] 容器未能接收全部流体 {}（接收 {} / {}）",
                            stack.getDisplayName().getString(), accepted, stack.getAmount());
                }
                return false;
            }
        }
        return true;
    }
}

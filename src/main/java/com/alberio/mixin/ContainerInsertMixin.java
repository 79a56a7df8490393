package com.alberio.mixin;

import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPattern;
import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPatternContainer;
import com.refinedmods.refinedstorage.api.util.Action;
import com.alberio.PatternContext;
import com.alberio.router.ContainerSimulator;
import com.alberio.router.MechanicalCrafterRouter;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import java.util.Collection;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ICraftingPatternContainer.class, remap = false)
public interface ContainerInsertMixin {

    /**
     * Interposes on all pattern containers. Processing patterns sent to a Create
     * mechanical crafter are routed here; for other containers a simulated insert
     * is answered by checking whether the connected inventory can accept the items.
     */
    @Inject(method = "insertItemsIntoInventory", at = @At("HEAD"), cancellable = true, remap = false)
    default void rscac$insertItems(Collection<ItemStack> items, Action action,
                                   CallbackInfoReturnable<Boolean> cir) {
        // The cast holds because this default method is merged into ICraftingPatternContainer.
        ICraftingPatternContainer self = (ICraftingPatternContainer) this;
        BlockEntity be = self.getConnectedBlockEntity();

        if (be instanceof MechanicalCrafterBlockEntity) {
            // May be null when no pattern is current. Non-processing patterns fall through to the
            // normal path below.
            ICraftingPattern pattern = PatternContext.current();
            if (pattern != null && pattern.isProcessing()) {
                cir.setReturnValue(MechanicalCrafterRouter.route(
                        self, (MechanicalCrafterBlockEntity) be, items, action, pattern));
                // setReturnValue already cancels the original method; returning also stops the
                // simulation branch from overriding the routed result.
                return;
            }
        }

        // Only non-empty simulations are answered here; executions and null or empty item lists
        // always reach the original method.
        if (action == Action.SIMULATE && items != null && !items.isEmpty()) {
            IItemHandler inv = self.getConnectedInventory();
            if (inv == null) {
                return; // no connected inventory; leave it to the original method
            }
            cir.setReturnValue(ContainerSimulator.canAccept(inv, items));
        }
        // Otherwise the original method runs unchanged.
    }
}

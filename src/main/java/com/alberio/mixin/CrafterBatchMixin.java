/*
 * Cancels the mechanical crafter's completed-recipe check whenever the batch counter in
 * PatternContext is above zero. A crafter filled partway through a batch therefore does not try
 * its recipe on its own. The router triggers the check once after the whole batch is placed.
 */
package com.alberio.mixin;

import com.alberio.PatternContext;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 路由批量投放期间 cancel 掉各合成器的 checkCompletedRecipe,
 * 等整批原料投放完毕后再由路由统一触发一次.
 */
@Mixin(value = MechanicalCrafterBlockEntity.class, remap = false)
public abstract class CrafterBatchMixin {

    @Inject(method = "checkCompletedRecipe(Z)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void rscac$holdStart(boolean simulate, CallbackInfo ci) {
        if (PatternContext.isBatching()) {
            ci.cancel();
        }
    }
}

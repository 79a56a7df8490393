/*
 * Publishes the pattern of the processing node being updated into the static slot in
 * PatternContext for the length of ProcessingNode#update. Inserts made inside that update can then
 * see which pattern they serve. The HEAD hook sets the pattern and the RETURN hook clears it, so
 * outside an update the container mixin reads null and uses plain slot insertion.
 */
package com.alberio.mixin;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.storage.disk.IStorageDisk;
import com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node.Node;
import com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node.NodeList;
import com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node.NodeListener;
import com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node.ProcessingNode;
import com.alberio.PatternContext;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 在 ProcessingNode#update 的 HEAD 把该节点的样板放入 PatternContext, RETURN 时清除,
 * 让 update 内部调用的 insertItemsIntoInventory 能取到当前样板.
 */
@Mixin(value = ProcessingNode.class, remap = false)
public abstract class PatternPublishMixin {

    @Inject(method = "update", at = @At("HEAD"), remap = false)
    private void rscac$publish(
            INetwork network, int ticks, NodeList batches,
            IStorageDisk<ItemStack> itemStorage, IStorageDisk<FluidStack> fluidStorage,
            NodeListener listener, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a subtype of Node at compile
        // time.
        PatternContext.set(((Node) (Object) this).getPattern());
    }

    @Inject(method = "update", at = @At("RETURN"), remap = false)
    private void rscac$unpublish(
            INetwork network, int ticks, NodeList batches,
            IStorageDisk<ItemStack> itemStorage, IStorageDisk<FluidStack> fluidStorage,
            NodeListener listener, CallbackInfo ci) {
        PatternContext.clear();
    }
}

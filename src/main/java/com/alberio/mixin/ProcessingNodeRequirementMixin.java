/*
 * Redirects the single item requirement lookup inside ProcessingNode#update. A non-null original
 * result passes through unchanged. A null result is replaced by a list built from the node's
 * pattern, holding one copied stack per input group taken from that group's first entry.
 */
package com.alberio.mixin;

import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPattern;
import com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node.Node;
import com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node.NodeRequirements;
import com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node.ProcessingNode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * getSingleItemRequirementSet 返回 null 时, 改为返回样板每个输入组首个物品的副本,
 * 否则沿用原结果.
 */
@Mixin(value = ProcessingNode.class, remap = false)
public abstract class ProcessingNodeRequirementMixin {

    @Redirect(method = "update", at = @At(
        value = "INVOKE",
        target = "Lcom/refinedmods/refinedstorage/apiimpl/autocrafting/task/v6/node/NodeRequirements;getSingleItemRequirementSet(Z)Ljava/util/List;"
    ), remap = false)
    private List<ItemStack> rscac$itemRequirements(NodeRequirements reqs, boolean dry) {
        List<ItemStack> stock = reqs.getSingleItemRequirementSet(dry);
        if (stock != null) {
            return stock;
        }
        ICraftingPattern pattern = ((Node) (Object) this).getPattern();
        List<ItemStack> fallback = new ArrayList<>();
        if (pattern != null) {
            for (NonNullList<ItemStack> slot : pattern.getInputs()) {
                // Groups that are null, empty or start with an empty stack are skipped, so groups
                // [A, empty, B] give [A, B]. A null pattern yields an empty list, never null.
                if (slot != null && !slot.isEmpty() && !slot.get(0).isEmpty()) {
                    fallback.add(slot.get(0).copy());
                }
            }
        }
        return fallback;
    }
}

// Stand-in for Refined Storage's crafter: a network node that runs patterns in the block it faces.
package com.refinedmods.refinedstorage.apiimpl.network.node;

import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPatternContainer;
import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.network.node.INetworkNode;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

public class CrafterNetworkNode implements ICraftingPatternContainer, INetworkNode {
    private final INetwork network;
    private final Level level;
    private final BlockPos facing;

    public CrafterNetworkNode(INetwork network, Level level, BlockPos facing) {
        this.network = network;
        this.level = level;
        this.facing = facing;
    }

    @Override
    public INetwork getNetwork() {
        return network;
    }

    @Override
    public BlockEntity getConnectedBlockEntity() {
        return level.getBlockEntity(facing);
    }

    @Override
    public IItemHandler getConnectedInventory() {
        BlockEntity target = getConnectedBlockEntity();
        return target == null ? null : target.getItemHandler();
    }

    @Override
    public IFluidHandler getConnectedFluidInventory() {
        BlockEntity target = getConnectedBlockEntity();
        return target == null ? null : target.getFluidHandler();
    }
}

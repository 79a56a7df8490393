// Stand-in for Create's basin: nine item slots and a fluid tank.
package com.simibubi.create.content.processing.basin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class BasinBlockEntity extends BlockEntity {
    public final ItemStackHandler inventory = new ItemStackHandler(9);
    public final FluidTank tank = new FluidTank(1000);

    public BasinBlockEntity(BlockPos pos) {
        super(pos);
    }

    @Override
    public IItemHandler getItemHandler() {
        return inventory;
    }

    @Override
    public IFluidHandler getFluidHandler() {
        return tank;
    }
}

// Stand-in for Minecraft's BlockEntity, with Forge's item and fluid capabilities as two getters.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

public class BlockEntity {
    private final BlockPos pos;
    private Level level;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    /** The item handler capability; null when the block has none. */
    public IItemHandler getItemHandler() {
        return null;
    }

    /** The fluid handler capability; null when the block has none. */
    public IFluidHandler getFluidHandler() {
        return null;
    }
}

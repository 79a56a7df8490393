// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {

    public BlockPos east() {
        return new BlockPos(x + 1, y, z);
    }
}

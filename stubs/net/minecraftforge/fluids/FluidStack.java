// Stand-in for Forge's FluidStack: a fluid name and an amount in millibuckets.
package net.minecraftforge.fluids;

import net.minecraft.network.chat.Component;

public record FluidStack(String fluid, int getAmount) {

    public Component getDisplayName() {
        return Component.literal(fluid);
    }
}

// Stand-in for Forge's fluid handler capability.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

public interface IFluidHandler {

    /** Returns the amount that was (or, with SIMULATE, would be) filled. */
    int fill(FluidStack resource, FluidAction action);

    enum FluidAction {
        EXECUTE, SIMULATE
    }
}

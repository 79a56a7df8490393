// Stand-in for Forge's FluidTank: one fluid up to a capacity.
package net.minecraftforge.fluids.capability.templates;

import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler {
    private final int capacity;
    private String fluid;
    private int amount;

    public FluidTank(int capacity) {
        this.capacity = capacity;
    }

    public int getFluidAmount() {
        return amount;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        // Compares fluid names only; Forge's FluidTank also matches tag data and checks its
        // validator.
        if (amount > 0 && !resource.fluid().equals(fluid)) {
            return 0;
        }
        int filled = Math.min(capacity - amount, resource.getAmount());
        if (action == FluidAction.EXECUTE && filled > 0) {
            fluid = resource.fluid();
            amount += filled;
        }
        return filled;
    }
}

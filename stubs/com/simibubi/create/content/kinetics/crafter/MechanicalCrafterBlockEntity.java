// Stand-in for Create's mechanical crafter: one slot, part of a crafter array, turned at a speed.
package com.simibubi.create.content.kinetics.crafter;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class MechanicalCrafterBlockEntity extends BlockEntity {
    private final Inventory inventory = new Inventory();
    private final float speed;
    /** The recipe checks that ran, each of which would start crafting in the game. */
    public int recipeChecks;

    public MechanicalCrafterBlockEntity(BlockPos pos, float speed) {
        super(pos);
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public IItemHandler getItemHandler() {
        return inventory;
    }

    public Input getInput() {
        return new Input();
    }

    public void checkCompletedRecipe(boolean poweredStart) {
        recipeChecks++;
    }

    /** The crafter's one slot, holding one item; a change to it checks the recipe. */
    public class Inventory extends ItemStackHandler {
        Inventory() {
            super(1);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            checkCompletedRecipe(false);
        }
    }

    /** The crafter array: the crafters in a row from pos eastwards, in order. */
    public static class Input {
        public List<Inventory> getInventories(Level level, BlockPos pos) {
            List<Inventory> inventories = new ArrayList<>();
            for (BlockPos at = pos; level.getBlockEntity(at) instanceof MechanicalCrafterBlockEntity crafter; at = at.east()) {
                inventories.add(crafter.inventory);
            }
            return inventories;
        }
    }
}

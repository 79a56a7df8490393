// The example: plays the game's part once. Forge loads the mod and runs its setup; then Refined
// Storage runs one processing step whose crafter faces an array of three Create crafters.
package host;

import com.alberio.ModMain;
import com.refinedmods.refinedstorage.apiimpl.autocrafting.CraftingPattern;
import com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node.NodeList;
import com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node.NodeRequirements;
import com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node.ProcessingNode;
import com.refinedmods.refinedstorage.apiimpl.network.Network;
import com.refinedmods.refinedstorage.apiimpl.network.node.CrafterNetworkNode;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public final class Example {

    private Example() {
    }

    public static void main(String[] args) {
        // Forge's part: construct the mod, post the common setup event, run the work it queued.
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        new ModMain(context);
        FMLCommonSetupEvent setup = context.getModEventBus().post(new FMLCommonSetupEvent());
        setup.runEnqueuedWork();

        // Refined Storage's part: one processing step into a row of three crafters with speed.
        Level level = new Level();
        Network network = new Network();
        for (int x = 0; x < 3; x++) {
            level.setBlockEntity(new MechanicalCrafterBlockEntity(new BlockPos(x, 0, 0), 32F));
        }
        CrafterNetworkNode container = new CrafterNetworkNode(network, level, new BlockPos(0, 0, 0));
        CraftingPattern pattern = new CraftingPattern(container, true, List.of(
                NonNullList.of(ItemStack.EMPTY, stack("minecraft:iron_ingot", 1)),
                NonNullList.of(ItemStack.EMPTY, stack("create:crafter_slot_cover", 1)),
                NonNullList.of(ItemStack.EMPTY, stack("minecraft:stick", 1))));
        NodeRequirements requirements = new NodeRequirements(
                List.of(stack("minecraft:iron_ingot", 2), stack("minecraft:stick", 1)));
        new ProcessingNode(pattern, requirements).update(network, 0, new NodeList(), null, null, null);

        int recipeChecks = 0;
        for (int x = 0; x < 3; x++) {
            MechanicalCrafterBlockEntity crafter = (MechanicalCrafterBlockEntity) level.getBlockEntity(new BlockPos(x, 0, 0));
            System.out.println("crafter " + x + " slot 0: " + crafter.getInventory().getStackInSlot(0));
            recipeChecks += crafter.recipeChecks;
        }
        System.out.println("network holds: " + network.getStored());
        System.out.println("recipe checks: " + recipeChecks);
    }

    private static ItemStack stack(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count);
    }
}

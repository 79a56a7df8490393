// Stand-in for Forge's mod loading context: hands a mod its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private final IEventBus modEventBus = BusBuilder.builder().build();

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}

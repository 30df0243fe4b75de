// Stand-in for Forge's FMLJavaModLoadingContext: not Forge's code, only what Realistic Physics uses.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * The loading context of the one mod the stand-in loads.
 */
public class FMLJavaModLoadingContext {

    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * The bus of the mod's lifecycle events, such as FMLCommonSetupEvent.
     */
    public IEventBus getModEventBus() {
        return modEventBus;
    }
}

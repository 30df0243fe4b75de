/*
 * Callbacks for the three Forge Mod Loader startup phases, each receiving that phase's event; the
 * loader fires them as pre-init, init, then post-init.
 */
package alnetro.realisticphysics.internal.proxy;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public interface ModProxy {

    void preInit(FMLPreInitializationEvent event);

    void init(FMLInitializationEvent event);

    void postInit(FMLPostInitializationEvent event);

}

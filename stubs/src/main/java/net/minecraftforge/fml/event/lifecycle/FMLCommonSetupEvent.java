// Stand-in for Forge's FMLCommonSetupEvent: not Forge's code, only what Realistic Physics uses.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}

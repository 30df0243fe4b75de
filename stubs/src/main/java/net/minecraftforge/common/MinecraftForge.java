// Stand-in for Forge's MinecraftForge: not Forge's code, only what Realistic Physics uses.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {

    /**
     * The bus of game events: server, level, chunk and tick events.
     */
    public static final IEventBus EVENT_BUS = new EventBus();
}

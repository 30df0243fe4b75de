// Stand-in for Forge's TickEvent: not Forge's code, only what Realistic Physics uses.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {

    /**
     * Posted once for each server tick.
     */
    public static class ServerTickEvent extends TickEvent {
    }
}

// Stand-in for Forge's ServerStartingEvent: not Forge's code, only what Realistic Physics uses.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}

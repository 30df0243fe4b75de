// Stand-in for Forge's Event: not Forge's code, only what Realistic Physics uses.
package net.minecraftforge.eventbus.api;

/**
 * Base of every event posted on an {@link IEventBus}.
 */
public class Event {
}

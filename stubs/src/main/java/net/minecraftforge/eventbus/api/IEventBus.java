// Stand-in for Forge's IEventBus: not Forge's code, only what Realistic Physics uses.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /**
     * Adds every public {@link SubscribeEvent} method of the object as a listener of its
     * parameter's event type.
     */
    void register(Object target);

    /**
     * Adds a listener of the event type that its Consumer is declared for.
     */
    <T extends Event> void addListener(Consumer<T> listener);

    /**
     * Hands the event to each listener whose type it is an instance of, in the order they were
     * added. Returns false, as no event here is cancelled.
     */
    boolean post(Event event);
}

// Stand-in for Minecraft's Property: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * A block state property, with the values it can take. Two properties are the same only when they
 * are one object.
 */
public final class Property<T extends Comparable<T>> {

    private final String name;
    private final List<T> values;

    @SafeVarargs
    public Property(String name, T... values) {
        this.name = name;
        this.values = List.of(values);
    }

    public String name() {
        return name;
    }

    public List<T> values() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for Minecraft's BlockState: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * One state of a block: a value for each of its properties.
 */
public class BlockState {

    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    /**
     * Throws for a property the state does not have.
     */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!m_61138_(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist");
        }
        return (T) values.get(property);
    }

    @Override
    public String toString() {
        return "BlockState" + values;
    }
}

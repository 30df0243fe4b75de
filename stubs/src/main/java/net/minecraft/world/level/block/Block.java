// Stand-in for Minecraft's Block: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level.block;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A block with one state for each combination of its properties' values.
 */
public class Block {

    private final StateDefinition stateDefinition;

    /**
     * Minecraft's Block takes behaviour properties and gets its state properties from
     * createBlockStateDefinition; this stub takes state properties and combines them here.
     */
    public Block(Property<?>... properties) {
        List<Map<Property<?>, Comparable<?>>> combinations = List.of(Map.of());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combination : combinations) {
                for (Comparable<?> value : property.values()) {
                    Map<Property<?>, Comparable<?>> values = new HashMap<>(combination);
                    values.put(property, value);
                    next.add(values);
                }
            }
            combinations = next;
        }
        this.stateDefinition = new StateDefinition(ImmutableList.copyOf(
                combinations.stream().map(values -> new BlockState(this, values)).toList()));
    }

    public StateDefinition m_49965_() {
        return stateDefinition;
    }
}

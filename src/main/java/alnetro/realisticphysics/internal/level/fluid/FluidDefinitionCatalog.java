/*
 * Holds fluid definitions by name and, once at construction, resolves a map from block state to
 * definition name into direct state-to-definition lookups. Lookups by state return null for
 * unmapped states, lookups by name throw for unknown names, and iteration walks the named
 * definitions.
 */
package alnetro.realisticphysics.internal.level.fluid;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.BlockState;

public class FluidDefinitionCatalog implements Iterable<FluidDefinition> {

    public static final FluidDefinitionCatalog EMPTY = new FluidDefinitionCatalog(new HashMap<>(), new HashMap<>());

    private final Map<String, FluidDefinition> fluidDefinitions;
    private final Map<BlockState, FluidDefinition> definitionsByState;

    /**
     * The definitions map is copied and the state lookup is built fresh, so later changes to the
     * caller's maps do not reach the catalog; every name in blockMap must exist or construction
     * fails with IllegalArgumentException.
     */
    public FluidDefinitionCatalog(Map<String, FluidDefinition> fluidDefinitions, Map<BlockState, String> blockMap) {
        this.fluidDefinitions = new HashMap<>(fluidDefinitions);
        this.definitionsByState = new HashMap<>();

        for (BlockState blockState : blockMap.keySet()) {
            String definitionName = blockMap.get(blockState);
            FluidDefinition definition = this.fluidDefinitions.get(definitionName);

            if (definition == null) {
                throw new IllegalArgumentException(
                        "Attempted to resolve block definition '" + definitionName + "', but the definition does not exist.");
            }

            this.definitionsByState.put(blockState, definition);
        }
    }

    @Nullable
    public FluidDefinition get(BlockState blockState) {
        // Returns null for a state with no mapped fluid, which RPChunk uses to fall back to block
        // definitions.
        return this.definitionsByState.get(blockState);
    }

    public FluidDefinition getByName(String name) {
        // Unlike get, an unknown name is an error here and raises IllegalStateException.
        FluidDefinition definition = this.fluidDefinitions.get(name);

        if (definition == null) {
            throw new IllegalStateException("The block definition '" + name + "' does not exist within the catalog.");
        }

        return definition;
    }

    @Override
    public Iterator<FluidDefinition> iterator() {
        // Iterates in the hash map's order and includes definitions that no block state maps to.
        return this.fluidDefinitions.values().iterator();
    }
}

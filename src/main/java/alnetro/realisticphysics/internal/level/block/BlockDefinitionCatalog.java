/*
 * Maps block states to block definitions. The constructor takes definitions keyed by name plus a
 * table from state to name, and resolves every name at that point, failing on any name it does not
 * know. A lookup by state returns null for an unmapped state, while a lookup by name throws.
 * Iteration walks every named definition, including ones that no state uses.
 */
package alnetro.realisticphysics.internal.level.block;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class BlockDefinitionCatalog implements Iterable<BlockDefinition> {
    /**
     * A shared catalog with no entries, for which get returns null for every state.
     */
    public static final BlockDefinitionCatalog EMPTY = new BlockDefinitionCatalog(new HashMap<>(), new HashMap<>());
    private final Map<String, BlockDefinition> blockDefinitions;
    private final Map<BlockState, BlockDefinition> definitionsByState;

    public BlockDefinitionCatalog(Map<String, BlockDefinition> blockDefinitions, Map<BlockState, String> blockMap) {
        // Map.copyOf makes an unmodifiable copy and rejects null keys or values, so later changes
        // to the caller's map never reach this catalog.
        this.blockDefinitions = Map.copyOf(blockDefinitions);
        this.definitionsByState = new HashMap<>();

        for (var blockState : blockMap.keySet()) {
            var definitionName = blockMap.get(blockState);
            var definition = this.blockDefinitions.get(definitionName);

            if (definition == null)
                throw new IllegalArgumentException("Attempted to resolve a block definition that doesn't exist: " + definitionName);

            definitionsByState.put(blockState, definition);
        }
    }

    @Nullable
    public BlockDefinition get(BlockState blockState) {
        return this.definitionsByState.get(blockState);
    }

    public BlockDefinition getByName(String name) {
        var definition = this.blockDefinitions.get(name);
        if (definition == null) {
            throw new IllegalStateException("The block definition '" + name +"' does not exist within the catalog.");
        }
        return definition;
    }

    @Override
    @NotNull
    public Iterator<BlockDefinition> iterator() {
        return blockDefinitions.values().iterator();
    }
}

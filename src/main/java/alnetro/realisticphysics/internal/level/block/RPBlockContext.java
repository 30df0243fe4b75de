/*
 * Bundles a block position, its state and the definition matched to it, which may be null. A fluid
 * definition is a kind of block definition and is kept in the same field, with the fluid accessors
 * telling the two apart.
 */
package alnetro.realisticphysics.internal.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import alnetro.realisticphysics.internal.level.fluid.FluidDefinition;

public class RPBlockContext {
    private final BlockPos pos;
    private final BlockState blockState;
    private final BlockDefinition blockDefinition;

    public RPBlockContext(BlockPos pos, BlockState blockState, BlockDefinition blockDefinition) {
        this.pos = pos;
        this.blockState = blockState;
        this.blockDefinition = blockDefinition;
    }

    public BlockPos pos() {
        return pos;
    }

    public BlockState blockState() {
        return blockState;
    }

    @Nullable
    public BlockDefinition blockDefinition() {
        return blockDefinition;
    }

    public boolean hasBlockDefinition() {
        return blockDefinition != null;
    }

    @Nullable
    public FluidDefinition fluidDefinition() {
        // The cast is unchecked: a definition that is not a fluid throws ClassCastException, so
        // call hasFluidDefinition first. A null definition simply yields null.
        return (FluidDefinition) blockDefinition;
    }

    public boolean hasFluidDefinition() {
        return blockDefinition instanceof FluidDefinition;
    }
}

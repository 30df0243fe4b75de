/*
 * Declares everything physics code may ask of a level, so that callers depend on this interface
 * rather than on RPLevel. The interface returns narrower accessor types such as RPChunkAccessor
 * and TaskManagerAccessor, and exposes physics only as the LevelPhysics interface.
 */
package alnetro.realisticphysics.internal.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.physics.task.TaskManagerAccessor;

public interface RPLevelAccessor {
    LevelPhysics physics();

    FluidState getFluidState(BlockPos pos);

    BlockState getBlockState(BlockPos pos);
    BlockEntity getBlockEntity(BlockPos pos);

    RPBlockContext getBlockContext(BlockPos pos);

    boolean chunkExists(ChunkPos chunkPos);

    /**
     * There are two overloads: one takes a chunk position and the other takes a block position
     * inside the wanted chunk. RPLevel forwards both to its chunk container.
     */
    RPChunkAccessor getChunk(ChunkPos chunkPos);

    RPChunkAccessor getChunk(BlockPos pos);

    TaskManagerAccessor taskManager();

    List<? extends Player> players();

    RandomSource getRandom();

    RPDimensionType dimensionType();

    long getGameTime();

    int getMinSection();

    int getMaxSection();

    int getSectionsCount();

    boolean isUnloaded();
}

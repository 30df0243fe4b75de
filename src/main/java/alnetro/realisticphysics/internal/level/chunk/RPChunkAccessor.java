/*
 * Read interface over one chunk: block states and physics contexts by position, plus conversions
 * between section index, section number and block position. RPChunk implements it by delegating to
 * the game chunk.
 */
package alnetro.realisticphysics.internal.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public interface RPChunkAccessor {
    ChunkPos pos();
    BlockState getBlockState(BlockPos pos);
    RPBlockContext getBlockContext(BlockPos pos);

    int getSectionsCount();
    int getMinSection();
    int getMaxSection();

    RPChunkSectionAccessor getSection(int index);
    int getSectionIndexFromSectionY(int sectionY);
    int getSectionYFromSectionIndex(int index);
    /**
     * Takes a block position and returns the array index of the section that contains it.
     */
    int getSectionIndex(BlockPos pos);

    ChunkAccess getChunk();
}

/*
 * Looks up chunk wrappers either by chunk position or by a block position inside the chunk.
 */
package alnetro.realisticphysics.internal.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public interface RPChunkReader<C extends RPChunkAccessor> {
    C getChunk(ChunkPos pos);
    C getChunk(BlockPos pos);
}

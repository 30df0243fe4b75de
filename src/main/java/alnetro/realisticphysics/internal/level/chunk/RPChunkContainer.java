/*
 * Per-level cache of chunk wrappers keyed by chunk position, filled by addChunk and emptied by
 * removeChunk as chunks load and unload. A lookup that misses does not return null: it fetches the
 * chunk from the level, wraps it, caches it and logs a warning. Callers that only want to test
 * presence must use chunkExists.
 */
package alnetro.realisticphysics.internal.level.chunk;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;

import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.level.RPLevelPhysics;
import alnetro.realisticphysics.internal.util.logging.ModLogger;

public class RPChunkContainer implements RPChunkReader<RPChunk> {

    private static final ModLogger LOGGER = RealisticPhysics.getLogger();

    private final HashMap<ChunkPos, RPChunk> chunks = new HashMap<>();
    private final LevelAccessor level;
    private final RPLevelPhysics levelPhysics;

    public RPChunkContainer(LevelAccessor level, RPLevelPhysics levelPhysics) {
        this.level = level;
        this.levelPhysics = levelPhysics;
    }

    @Override
    public RPChunk getChunk(ChunkPos pos) {
        RPChunk found = this.chunks.get(pos);

        // A miss forces the level to supply the chunk, and the new wrapper is cached so later
        // lookups for the same position do not load it again.
        if (found == null) {
            LOGGER.warn("Forcing chunk load: {}", pos);
            ChunkAccess mcChunk = this.level.m_6325_(pos.f_45578_, pos.f_45579_);
            RPChunk chunk = new RPChunk(mcChunk, this.levelPhysics);
            this.chunks.put(pos, chunk);
            return chunk;
        } else {
            return found;
        }
    }

    @Override
    public RPChunk getChunk(BlockPos pos) {
        // Both coordinates are shifted right by 4, so block coordinates 0 to 15 map to chunk 0 and
        // -1 maps to chunk -1.
        return this.getChunk(new ChunkPos(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
    }

    public boolean chunkExists(ChunkPos pos) {
        return this.chunks.containsKey(pos);
    }

    public void addChunk(RPChunk chunk) {
        // Keyed by the chunk's own position, so an existing entry at that position is replaced.
        this.chunks.put(chunk.pos(), chunk);
    }

    public void removeChunk(ChunkPos pos) {
        this.chunks.remove(pos);
    }
}

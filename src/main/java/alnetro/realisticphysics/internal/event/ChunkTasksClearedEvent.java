/*
 * A level event that carries one chunk position along with the level it belongs to; the position
 * is fixed when the event is built and can only be read afterwards.
 */
package alnetro.realisticphysics.internal.event;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.level.LevelEvent;

public class ChunkTasksClearedEvent extends LevelEvent {
    private final ChunkPos chunkPos;

    public ChunkTasksClearedEvent(LevelAccessor level, ChunkPos chunkPos) {
        super(level);
        this.chunkPos = chunkPos;
    }

    public ChunkPos getChunkPos() {
        return chunkPos;
    }
}

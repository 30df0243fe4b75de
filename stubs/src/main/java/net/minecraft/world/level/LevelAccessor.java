// Stand-in for Minecraft's LevelAccessor: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level;

import net.minecraft.world.level.chunk.ChunkAccess;

public interface LevelAccessor {

    /**
     * True for a client's level.
     */
    boolean m_5776_();

    /**
     * The chunk at the chunk x and z, loaded if it is not.
     */
    ChunkAccess m_6325_(int x, int z);
}

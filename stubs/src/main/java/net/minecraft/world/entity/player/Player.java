// Stand-in for Minecraft's Player: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

/**
 * A player standing where the host puts it.
 */
public class Player {

    private final BlockPos pos;

    public Player(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos m_20183_() {
        return pos;
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(pos);
    }
}

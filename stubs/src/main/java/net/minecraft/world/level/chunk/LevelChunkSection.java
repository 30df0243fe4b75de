// Stand-in for Minecraft's LevelChunkSection: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The 16 by 16 by 16 block states of one section, air until set.
 */
public class LevelChunkSection {

    private final BlockState[] states = new BlockState[4096];
    private int nonAirCount;

    public BlockState getBlockState(int x, int y, int z) {
        BlockState state = states[index(x, y, z)];
        return state == null ? Blocks.AIR_STATE : state;
    }

    public synchronized void setBlockState(int x, int y, int z, BlockState state) {
        int index = index(x, y, z);
        if (isAir(states[index])) {
            nonAirCount++;
        }
        if (isAir(state)) {
            nonAirCount--;
        }
        states[index] = state;
    }

    /**
     * True when every block of the section is air.
     */
    public boolean m_188008_() {
        return nonAirCount == 0;
    }

    private static boolean isAir(BlockState state) {
        return state == null || state.m_60734_() == Blocks.AIR;
    }

    private static int index(int x, int y, int z) {
        return (y << 8) | (z << 4) | x;
    }
}

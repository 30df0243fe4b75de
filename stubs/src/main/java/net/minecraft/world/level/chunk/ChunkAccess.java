// Stand-in for Minecraft's ChunkAccess: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A chunk of a level, with one section for each 16 blocks of its height.
 */
public class ChunkAccess {

    private final ChunkPos pos;
    private final Level level;
    private final LevelChunkSection[] sections;

    public ChunkAccess(ChunkPos pos, Level level) {
        this.pos = pos;
        this.level = level;
        this.sections = new LevelChunkSection[level.m_151559_()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection();
        }
    }

    public Level getWorldForge() {
        return level;
    }

    public ChunkPos m_7697_() {
        return pos;
    }

    public int m_151559_() {
        return sections.length;
    }

    public int m_151560_() {
        return level.m_151560_();
    }

    public int m_151561_() {
        return level.m_151561_();
    }

    public LevelChunkSection m_183278_(int index) {
        return sections[index];
    }

    /**
     * The section index of a section y, the lowest section being 0.
     */
    public int m_151566_(int sectionY) {
        return sectionY - m_151560_();
    }

    public int m_151568_(int index) {
        return index + m_151560_();
    }

    /**
     * Air outside the level's height.
     */
    public BlockState m_8055_(BlockPos pos) {
        int index = m_151566_(pos.m_123342_() >> 4);
        if (index < 0 || index >= sections.length) {
            return Blocks.AIR_STATE;
        }
        return sections[index].getBlockState(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15);
    }

    public void setBlockState(BlockPos pos, BlockState state) {
        sections[m_151566_(pos.m_123342_() >> 4)].setBlockState(
                pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15, state);
    }
}

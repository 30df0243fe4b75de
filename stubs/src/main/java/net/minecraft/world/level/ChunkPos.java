// Stand-in for Minecraft's ChunkPos: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level;

import java.util.Objects;

import net.minecraft.core.BlockPos;

/**
 * A chunk's x and z, equal by value.
 */
public class ChunkPos {

    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    /**
     * The chunk holding the block.
     */
    public ChunkPos(BlockPos pos) {
        this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /**
     * The chessboard distance in chunks.
     */
    public int m_45594_(ChunkPos other) {
        return Math.max(Math.abs(f_45578_ - other.f_45578_), Math.abs(f_45579_ - other.f_45579_));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChunkPos pos && pos.f_45578_ == f_45578_ && pos.f_45579_ == f_45579_;
    }

    @Override
    public int hashCode() {
        return Objects.hash(f_45578_, f_45579_);
    }

    @Override
    public String toString() {
        return "[" + f_45578_ + ", " + f_45579_ + "]";
    }
}

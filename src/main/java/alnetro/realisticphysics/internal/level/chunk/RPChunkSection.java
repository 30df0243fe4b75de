/*
 * Thin wrapper exposing a single query on one game chunk section, delegating it so callers can
 * test whether the section holds only air.
 */
package alnetro.realisticphysics.internal.level.chunk;

import net.minecraft.world.level.chunk.LevelChunkSection;

public class RPChunkSection implements RPChunkSectionAccessor {

    private final LevelChunkSection impl;

    public RPChunkSection(LevelChunkSection impl) {
        this.impl = impl;
    }

    @Override
    public boolean hasOnlyAir() {
        return this.impl.m_188008_();
    }
}

// Stand-in for Minecraft's Level: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FluidState;

/**
 * A level holding the chunks and players the host puts in it. It has no block entities, no fluids
 * and no clock.
 */
public class Level implements LevelAccessor {

    private static final FluidState NO_FLUID = new FluidState();

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final boolean clientSide;
    private final Map<ChunkPos, ChunkAccess> chunks = new ConcurrentHashMap<>();
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final RandomSource random = new RandomSource();

    public Level(ResourceLocation dimension, DimensionType dimensionType, boolean clientSide) {
        this.dimension = new ResourceKey<>(dimension);
        this.dimensionType = dimensionType;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> m_220362_() {
        return dimension;
    }

    public DimensionType m_6042_() {
        return dimensionType;
    }

    @Override
    public boolean m_5776_() {
        return clientSide;
    }

    /**
     * Creates an empty chunk where the host has put none.
     */
    @Override
    public ChunkAccess m_6325_(int x, int z) {
        return chunks.computeIfAbsent(new ChunkPos(x, z), pos -> new ChunkAccess(pos, this));
    }

    public BlockState m_8055_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_8055_(pos);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return null;
    }

    public FluidState m_6425_(BlockPos pos) {
        return NO_FLUID;
    }

    /**
     * The players in the level; the host adds to and removes from this list.
     */
    public List<Player> m_6907_() {
        return players;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public long m_46467_() {
        return 0;
    }

    public int m_151560_() {
        return dimensionType.f_156647_() >> 4;
    }

    /**
     * One above the highest section.
     */
    public int m_151561_() {
        return ((dimensionType.f_156647_() + dimensionType.f_63865_() - 1) >> 4) + 1;
    }

    public int m_151559_() {
        return m_151561_() - m_151560_();
    }
}

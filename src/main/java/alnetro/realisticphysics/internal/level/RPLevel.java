/*
 * Ties one game Level to its physics data. Block states and block contexts are read through the
 * chunk container, while block entities, fluids, players, randomness, game time and section bounds
 * are passed straight to the wrapped level. The constructor builds its own task manager and
 * dimension adapter, so each instance owns exactly one of each. An unloaded flag is set from
 * outside through setUnloaded and can be checked by callers through isUnloaded.
 */
package alnetro.realisticphysics.internal.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunk;
import alnetro.realisticphysics.internal.level.chunk.RPChunkContainer;
import alnetro.realisticphysics.internal.physics.task.TaskManager;

public class RPLevel implements RPLevelAccessor {
    private final Level level;
    private final RPLevelPhysics physics;
    private final RPChunkContainer chunkContainer;
    private final TaskManager taskManager;
    private final RPDimensionType dimensionType;
    /**
     * Starts false and can only change to true, through setUnloaded; nothing in this class resets
     * it.
     */
    private boolean unloaded = false;

    public RPLevel(Level level, RPChunkContainer chunkContainer, RPLevelPhysics physics) {
        this.level = level;
        this.chunkContainer = chunkContainer;
        this.physics = physics;

        // The task manager receives this instance while the constructor is still running. At this
        // point dimensionType has not been assigned yet, so the task manager must not call
        // dimensionType() during its own construction.
        this.taskManager = new TaskManager(level, this);
        this.dimensionType = new ForgeDimensionType(level);
    }

    @Override
    public RPChunk getChunk(ChunkPos pos) {
        return chunkContainer.getChunk(pos);
    }

    @Override
    public RPChunk getChunk(BlockPos pos) {
        return chunkContainer.getChunk(pos);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Reads through the physics chunk rather than the level. In contrast, getBlockEntity and
        // getFluidState ask the wrapped level directly.
        return getChunk(pos).getBlockState(pos);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.level.m_7702_(pos);
    }

    @Override
    public RPBlockContext getBlockContext(BlockPos pos) {
        return getChunk(pos).getBlockContext(pos);
    }

    @Override
    public boolean chunkExists(ChunkPos pos) {
        return chunkContainer.chunkExists(pos);
    }

    @Override
    public RPDimensionType dimensionType() {
        return this.dimensionType;
    }

    @Override
    public long getGameTime() {
        return level.m_46467_();
    }

    @Override
    public int getMinSection() {
        return this.level.m_151560_();
    }

    @Override
    public int getMaxSection() {
        return this.level.m_151561_();
    }

    @Override
    public int getSectionsCount() {
        return this.level.m_151559_();
    }

    @Override
    public RPLevelPhysics physics() {
        return this.physics;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return this.level.m_6425_(pos);
    }

    @Override
    public List<? extends Player> players() {
        return this.level.m_6907_();
    }

    @Override
    public RandomSource getRandom() {
        return this.level.m_213780_();
    }

    @Override
    public TaskManager taskManager() {
        return this.taskManager;
    }

    /**
     * A one-way switch that marks this level as gone.
     */
    public void setUnloaded() {
        unloaded = true;
    }

    @Override
    public boolean isUnloaded() {
        return unloaded;
    }
}

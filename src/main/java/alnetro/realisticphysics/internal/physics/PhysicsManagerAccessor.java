/*
 * Query view of the physics manager: chunk priority by player distance, plus lookups of a level's
 * physics, of a handler by exact class, and of the set of tracked levels.
 */
package alnetro.realisticphysics.internal.physics;

import java.util.Optional;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import alnetro.realisticphysics.internal.level.LevelPhysics;
import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;

public interface PhysicsManagerAccessor {
    ChunkPriority getChunkPriority(RPLevelAccessor level, ChunkPos pos);

    Optional<LevelPhysics> findLevelPhysics(Level level);
    <T extends PhysicsHandler> Optional<T> findPhysicsHandler(Class<? extends T> classType, Level level);
    Set<RPLevelAccessor> trackedLevels();
}

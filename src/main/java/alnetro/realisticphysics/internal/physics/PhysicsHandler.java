package alnetro.realisticphysics.internal.physics;

import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.chunk.RPChunk;

/**
 * PhysicsManager calls start after the handler is registered, and onChunkLoad after the chunk is
 * in the container.
 */
public interface PhysicsHandler {
    void start();

    /**
     * Shuts down the physics handler.
     */
    void shutdown();

    void onChunkLoad(RPChunk chunk);
    void onChunkUnload(RPChunk chunk);

    /**
     * Retrieves the level that is being handled by this physics handler.
     *
     * @return the handled level
     */
    RPLevelAccessor getLevel();
}

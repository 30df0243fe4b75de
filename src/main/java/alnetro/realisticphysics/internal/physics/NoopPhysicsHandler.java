/*
 * Physics handler that does nothing: start, shutdown and both chunk callbacks are empty, and it
 * only keeps the level it was created for so getLevel can return it.
 */
package alnetro.realisticphysics.internal.physics;

import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.chunk.RPChunk;

public class NoopPhysicsHandler implements PhysicsHandler {

    private final RPLevelAccessor level;

    public NoopPhysicsHandler(RPLevelAccessor level) {
        this.level = level;
    }

    @Override
    public void start() {

    }

    @Override
    public void shutdown() {

    }

    @Override
    public void onChunkLoad(RPChunk chunk) {

    }

    @Override
    public void onChunkUnload(RPChunk chunk) {

    }

    @Override
    public RPLevelAccessor getLevel() {
        return this.level;
    }
}

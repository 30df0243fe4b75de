/*
 * A unit of physics work tied to a chunk and section, checked by preValidate before it is
 * submitted to the thread pool.
 */
package alnetro.realisticphysics.internal.physics.task;

import net.minecraft.world.level.ChunkPos;

import alnetro.realisticphysics.internal.physics.PhysicsCategory;

public interface PhysicsTask extends Runnable {

    PhysicsCategory getCategory();

    ChunkPos chunkPos();

    int chunkSection();

    boolean preValidate();

}

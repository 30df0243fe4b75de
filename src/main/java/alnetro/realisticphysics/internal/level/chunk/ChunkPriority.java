package alnetro.realisticphysics.internal.level.chunk;

/**
 * Ordered HIGH, LOW, NONE; PhysicsManager picks one from the nearest player's chunk distance.
 */
public enum ChunkPriority {
    /**
     * Chunk is very important, it is near the player.
     */
    HIGH,

    /**
     * Chunk is within update range, but not near the player.
     */
    LOW,

    /**
     * Chunk is outside the update range of every player.
     */
    NONE
}

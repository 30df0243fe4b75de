/*
 * Per-section query interface; RPChunkSection answers it from the wrapped game section.
 */
package alnetro.realisticphysics.internal.level.chunk;

public interface RPChunkSectionAccessor {
    boolean hasOnlyAir();
}

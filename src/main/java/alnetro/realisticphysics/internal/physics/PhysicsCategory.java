/*
 * Distinguishes block physics from fluid physics.
 */
package alnetro.realisticphysics.internal.physics;

public enum PhysicsCategory {
    BLOCK, FLUID
}

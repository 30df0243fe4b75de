/*
 * Creates a physics handler for a level; PhysicsManager calls create only when isLevelSupported
 * returned true for that level.
 */
package alnetro.realisticphysics.internal.physics;

import net.minecraft.world.level.Level;

import alnetro.realisticphysics.internal.level.RPLevelAccessor;

public interface PhysicsHandlerFactory {
    PhysicsHandler create(Level level, RPLevelAccessor rpLevel);
    boolean isLevelSupported(Level level);
}

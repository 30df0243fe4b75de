package alnetro.realisticphysics.internal;

import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalogFactory;
import alnetro.realisticphysics.internal.physics.PhysicsHandlerFactory;

/**
 * <p>
 *     Represents a mod plugin for Realistic Physics that adds support for block physics.
 * </p>
 *
 * <p>
 *     Block physics is responsible for the physical calculations required to emulate realistic block
 *     behaviour in the world.
 * </p>
 */
public interface RPBlockPhysicsPlugin
{

    /**
     * Creates the handlers that run block physics, only in levels the factory reports as
     * supported.
     */
    PhysicsHandlerFactory physicsHandlerFactory();

    /**
     * Builds the block definition catalog for a given level.
     */
    BlockDefinitionCatalogFactory blockCatalogFactory();

}

package alnetro.realisticphysics.internal;

import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalogFactory;
import alnetro.realisticphysics.internal.physics.PhysicsHandlerFactory;

/**
 * <p>
 *     Represents a mod plugin for Realistic Physics that adds support for fluid physics.
 * </p>
 *
 * <p>
 *     Fluid physics is responsible for the physical calculations required to emulate realistic fluid
 *     simulation in the world.
 * </p>
 */
public interface RPFluidPhysicsPlugin
{

    /**
     * Creates the handlers that run fluid physics, only in levels the factory reports as
     * supported.
     */
    PhysicsHandlerFactory physicsHandlerFactory();

    /**
     * Builds the fluid definition catalog for a given level.
     */
    FluidDefinitionCatalogFactory fluidCatalogFactory();

}

/*
 * Fallback fluid physics plugin chosen when no fluid physics plugin is found; its handler factory
 * rejects every level, and its catalog factory returns the empty fluid catalog.
 */
package alnetro.realisticphysics.internal;

import net.minecraft.world.level.Level;

import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalog;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalogFactory;
import alnetro.realisticphysics.internal.physics.PhysicsHandler;
import alnetro.realisticphysics.internal.physics.PhysicsHandlerFactory;

public class NoopFluidPhysicsPlugin implements RPFluidPhysicsPlugin
{
    @Override
    public PhysicsHandlerFactory physicsHandlerFactory() {
        return new PhysicsHandlerFactory() {
            @Override
            public PhysicsHandler create(Level mcLevel, RPLevelAccessor rpLevel) {
                // Callers must consult isLevelSupported first, which is false for every level, so
                // this throw marks a misuse.
                throw new RuntimeException("Not implemented!");
            }

            @Override
            public boolean isLevelSupported(Level mcLevel) {
                return false;
            }
        };
    }

    @Override
    public FluidDefinitionCatalogFactory fluidCatalogFactory() {
        // Ignores the level and returns the shared empty fluid catalog.
        return level -> FluidDefinitionCatalog.EMPTY;
    }
}

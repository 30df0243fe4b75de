/*
 * Fallback block physics plugin chosen when no block physics plugin is found: its handler factory
 * supports no level, and its catalog factory gives every level the empty catalog.
 */
package alnetro.realisticphysics.internal;

import net.minecraft.world.level.Level;

import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalogFactory;
import alnetro.realisticphysics.internal.physics.PhysicsHandler;
import alnetro.realisticphysics.internal.physics.PhysicsHandlerFactory;

public class NoopBlockPhysicsPlugin implements RPBlockPhysicsPlugin
{

    @Override
    public PhysicsHandlerFactory physicsHandlerFactory()
    {
        return new PhysicsHandlerFactory()
        {
            @Override
            public PhysicsHandler create(Level mcLevel, RPLevelAccessor rpLevel)
            {
                // Never reachable through a correct caller, since isLevelSupported below returns
                // false for every level; callers must check that first.
                throw new RuntimeException("Not Implemented.");
            }

            @Override
            public boolean isLevelSupported(Level mcLevel)
            {
                return false;
            }
        };
    }

    @Override
    public BlockDefinitionCatalogFactory blockCatalogFactory()
    {
        // The level argument is ignored; every level shares the same empty catalog.
        return level -> BlockDefinitionCatalog.EMPTY;
    }
}

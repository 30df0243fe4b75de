/*
 * Builds the fluid catalog for a given level, taking the level so the catalog can differ between
 * levels.
 */
package alnetro.realisticphysics.internal.level.fluid;

import net.minecraft.world.level.Level;

public interface FluidDefinitionCatalogFactory {
    FluidDefinitionCatalog create(Level level);
}

/*
 * Builds a block definition catalog for a given level.
 */
package alnetro.realisticphysics.internal.level.block;

import net.minecraft.world.level.Level;

public interface BlockDefinitionCatalogFactory {
    BlockDefinitionCatalog create(Level level);
}

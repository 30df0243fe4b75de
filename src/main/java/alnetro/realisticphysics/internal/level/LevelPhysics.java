/*
 * Defines the physics queries a level answers: a gravity value, the block and fluid definition
 * catalogs, and turning either a block or a raw mass into a weight.
 */
package alnetro.realisticphysics.internal.level;

import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalog;

public interface LevelPhysics {
    double gravity();

    BlockDefinitionCatalog blockDefinitions();

    FluidDefinitionCatalog fluidDefinitions();

    double getBlockWeight(RPBlockContext blockContext);

    double getWeight(double mass);
}

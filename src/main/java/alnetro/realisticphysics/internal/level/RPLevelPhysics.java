/*
 * Implements level physics from a world definition plus block and fluid catalogs. Gravity is read
 * from the definition on every call, and any weight is a mass multiplied by that gravity.
 */
package alnetro.realisticphysics.internal.level;

import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalog;

public class RPLevelPhysics implements LevelPhysics {
    private final RPWorldDefinition worldDefinition;
    private final BlockDefinitionCatalog blockDefinitions;
    private final FluidDefinitionCatalog fluidDefinitions;

    public RPLevelPhysics(
        RPWorldDefinition worldDef,
        BlockDefinitionCatalog blockDefinitions,
        FluidDefinitionCatalog fluidDefinitions
    ) {
        this.worldDefinition = worldDef;
        this.blockDefinitions = blockDefinitions;
        this.fluidDefinitions = fluidDefinitions;
    }

    @Override
    public double gravity() {
        return worldDefinition.physics().gravity();
    }

    @Override
    public BlockDefinitionCatalog blockDefinitions() {
        return blockDefinitions;
    }

    @Override
    public FluidDefinitionCatalog fluidDefinitions() {
        return this.fluidDefinitions;
    }

    public RPWorldDefinition worldDefinition() {
        return worldDefinition;
    }

    @Override
    public double getBlockWeight(RPBlockContext blockContext) {
        // A block with no definition weighs nothing, so callers can sum weights over any blocks
        // without checking for null first.
        if(blockContext.blockDefinition() == null)
            return 0;

        // Example: a definition with mass 10 under the builder's default gravity of 9.78 gives 10
        // × 9.78 = 97.8.
        return getWeight(blockContext.blockDefinition().physics().mass());
    }

    @Override
    public double getWeight(double mass) {
        return mass * worldDefinition.physics().gravity();
    }
}

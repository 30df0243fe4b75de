/*
 * Builds the physics state for one level by choosing a world definition from the mod configuration
 * and building fresh block and fluid catalogs through the two injected factories. The
 * configuration is read again on each create call, so edits to the world definitions take effect
 * for levels created afterwards. The level's identifier string is matched against each configured
 * definition's dimension id list, and the configured default is used when none matches.
 */
package alnetro.realisticphysics.internal.physics;

import java.util.Optional;

import net.minecraft.world.level.Level;

import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.config.ModConfiguration;
import alnetro.realisticphysics.internal.config.WorldDefinitionConfig;
import alnetro.realisticphysics.internal.level.RPLevelPhysics;
import alnetro.realisticphysics.internal.level.RPWorldDefinition;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalogFactory;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalog;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalogFactory;

public class RPLevelPhysicsFactory {

    private final BlockDefinitionCatalogFactory blockCatalogFactory;
    private final FluidDefinitionCatalogFactory fluidCatalogFactory;

    public RPLevelPhysicsFactory(
            BlockDefinitionCatalogFactory blockCatalogFactory,
            FluidDefinitionCatalogFactory fluidCatalogFactory) {
        this.blockCatalogFactory = blockCatalogFactory;
        this.fluidCatalogFactory = fluidCatalogFactory;
    }

    public RPLevelPhysics create(Level level) {
        // The string built here is used only to match against the dimension ids listed in the
        // configured world definitions.
        String dimensionId = level.m_220362_().m_135782_().toString();

        ModConfiguration modConfig = RealisticPhysics.configManager().getConfig();
        // The first definition whose list contains the id wins, so if two definitions list the
        // same id, their order in the configuration decides which one applies.
        Optional<WorldDefinitionConfig.Model> worldDefOptional = modConfig.worldDefinitions().stream()
                .filter(w -> w.dimensionIds().contains(dimensionId))
                .findFirst();

        // Starts from the default so that a dimension listed in no definition still gets a world
        // definition.
        RPWorldDefinition worldDef = modConfig.defaultWorldDefinition().worldDefinition();
        if (worldDefOptional.isPresent()) {
            worldDef = worldDefOptional.get().worldDefinition();
        }

        // Both catalogs are built anew for this level on every call, and nothing is cached here.
        BlockDefinitionCatalog blockDefinitions = blockCatalogFactory.create(level);
        FluidDefinitionCatalog fluidDefinitions = fluidCatalogFactory.create(level);

        return new RPLevelPhysics(worldDef, blockDefinitions, fluidDefinitions);
    }

}

/*
 * Configuration for one world definition file, holding the list of dimension ids and a gravity
 * value. The definition's name comes from the file name, not from the file's contents. The
 * constructor builds the spec, taking its defaults from the given model. After ForgeConfig.load
 * binds the spec, readValue turns it into a WorldDefinitionConfig.Model.
 */
package alnetro.realisticphysics.internal.config;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;

import alnetro.realisticphysics.internal.level.RPWorldDefinition;
import alnetro.realisticphysics.internal.util.CollectionUtil;
import alnetro.realisticphysics.internal.util.FileUtil;

public class ForgeWorldDefinitionConfig extends ForgeConfig<WorldDefinitionConfig.Model> implements WorldDefinitionConfig
{

    private final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

    private final ForgeConfigSpec.ConfigValue<List<? extends String>> dimensions;
    private final ForgeConfigSpec.DoubleValue gravityForce;
    private final ForgeConfigSpec spec;

    protected ForgeWorldDefinitionConfig(File file, WorldDefinitionConfig.Model defaultValue)
    {
        super(file);

        // The path is a one-element list, so "Dimensions" is a top-level key; an empty list is
        // allowed and the validator accepts every entry.
        dimensions = builder
                .comment("A list of dimension IDs that should be affected by this definition.")
                .defineListAllowEmpty(CollectionUtil.listOf("Dimensions"),
                        () -> defaultValue.dimensionIds().stream().toList(), s -> true);

        // Allowed range is 0 to 100.
        gravityForce = builder
                .comment("The force of gravity to apply to the dimension(s) within this definition.\n" +
                        "Note: This value is currently only used for calculations of forces, and does " +
                        "not physically affect the gravity of the dimension(s).")
                .defineInRange("Physics.GravityForce", defaultValue.worldDefinition()
                        .physics().gravity(),  0, 100);

        this.spec = builder.build();
    }

    @Override
    protected ForgeConfigSpec getConfigSpec()
    {
        return spec;
    }

    private String getDefinitionName()
    {
        // The name is derived from the file each time it is read, so renaming the file renames the
        // definition.
        return FileUtil.stripExtension(file.getName());
    }

    @Override
    protected WorldDefinitionConfig.Model readValue()
    {
        // Copying into a HashSet drops duplicate dimension ids and any order from the file.
        Set<String> dimensions = new HashSet<>(this.dimensions.get());
        double gravityForce = this.gravityForce.get();

        return new WorldDefinitionConfig.Model(
                dimensions,
                new RPWorldDefinition(
                        getDefinitionName(),
                        new RPWorldDefinition.Physics.Builder()
                                .setGravity(gravityForce)
                                .build()
                )
        );
    }

}

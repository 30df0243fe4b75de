/*
 * Main configuration backed by a Forge config spec. The constructor declares three keys with their
 * defaults and ranges and builds the spec. ForgeConfig.load binds that spec to the file and then
 * calls readValue, which copies the current values into a MainConfig.Model.
 */
package alnetro.realisticphysics.internal.config;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;

public class ForgeMainConfig extends ForgeConfig<MainConfig.Model> implements MainConfig
{

    /**
     * Field initialisers run before the constructor body, so the builder is ready when the keys
     * are defined below.
     */
    private final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

    private final ForgeConfigSpec.IntValue physicsThreads;
    private final ForgeConfigSpec.IntValue chunkUpdateRange;
    private final ForgeConfigSpec.ConfigValue<String> defaultWorldDefinition;

    private final ForgeConfigSpec spec;

    protected ForgeMainConfig(File file, MainConfig.Model defaultValue)
    {
        super(file);

        // Dotted paths place keys under TOML tables, here [Performance]; the allowed range is 1 to
        // 12.
        physicsThreads = builder.comment("The number of CPU threads to allocate to " +
                        "performing physics calculations.")
                .defineInRange("Performance.MaxThreads",
                        defaultValue.performance().physicsThreads(), 1, 12);

        // Allowed range is 1 to 32 chunks.
        chunkUpdateRange = builder.comment("The maximum distance, in chunks, where "
                + "physics calculations are performed.")
                .defineInRange("Performance.ChunkUpdateRange",
                        defaultValue.performance().chunkUpdateRange(), 1, 32);

        // No check is made here that the name exists; ConfigurationManager.load throws when it
        // names no loaded world definition.
        defaultWorldDefinition = builder.comment("The name of the world definition that " +
                        "should be used as the default.\nA value MUST be specified and match a " +
                        "configured world definition.")
                .define("Defaults.DefaultWorldDefinition",
                defaultValue.physics().defaultWorldDefinition());

        this.spec = builder.build();
    }

    @Override
    protected ForgeConfigSpec getConfigSpec()
    {
        return spec;
    }

    @Override
    protected MainConfig.Model readValue()
    {
        // The get() calls depend on the spec being bound to the file, which ForgeConfig.load does
        // before calling readValue.
        return new MainConfig.Model(
                new Model.Performance(physicsThreads.get(), chunkUpdateRange.get()),
                new Model.Physics(defaultWorldDefinition.get())
        );
    }

}

package alnetro.realisticphysics.internal.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.File;
import java.io.IOException;

import net.minecraftforge.common.ForgeConfigSpec;

import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.util.io.format.FileFormatter;
import alnetro.realisticphysics.internal.util.io.format.TOMLFileFormatter;
import alnetro.realisticphysics.internal.util.logging.ModLogger;

/**
 * A TOML file implementation of {@link RPConfig} for the Forge mod loader.
 *
 * @param <T> the record type holding configuration value(s).
 */
public abstract class ForgeConfig<T extends Record> implements RPConfig<T>
{

    private final static ModLogger LOGGER = RealisticPhysics.getLogger();

    private final static FileFormatter FILE_FORMATTER = new TOMLFileFormatter();


    private ForgeConfigSpec configSpec;
    private CommentedFileConfig configFile;
    protected final File file;
    private boolean loaded = false;
    private T value;


    /**
     * Only file names ending in ".toml" are accepted; anything else throws
     * IllegalArgumentException.
     */
    protected ForgeConfig(File file)
    {
        if ( !file.getName().endsWith(".toml") )
            throw new IllegalArgumentException("This configuration only " +
                    "supports TOML files.");

        this.file = file;
    }

    protected abstract ForgeConfigSpec getConfigSpec();

    /**
     * Reads and constructs the configuration value.
     * <p>
     * Called from {@link #load()}, so by this time the config file has been loaded and synced.<p>
     * The value of the configuration file can be queried to populate the returned value.
     *
     * @return the configuration value.
     */
    protected abstract T readValue();


    @Override
    public T getValue()
    {
        // Throws IllegalStateException until load has run at least once.
        if ( !isLoaded() )
            throw new IllegalStateException();

        return this.value;
    }


    public final boolean isLoaded()
    {
        return this.loaded;
    }


    /**
     * Safe to call again; each call rebuilds the file config and reads the value afresh.
     */
    @Override
    public final void load()
    {
        ForgeConfigSpec configSpec = getConfigSpec();

        CommentedFileConfig configFile = CommentedFileConfig.builder(file)
                .sync()
                .autosave()
                .preserveInsertionOrder()
                .writingMode(WritingMode.REPLACE)
                .build();

        // The file is loaded before it is attached to the spec, so spec values reflect the file
        // contents.
        configFile.load();
        configSpec.setConfig(configFile);

        // A formatting failure is only logged, and loading carries on.
        try
        {
            FILE_FORMATTER.format(file);
        }
        catch (IOException e)
        {
            LOGGER.error("Failed to format TOML configuration file: " + file.getName(),
                    e);
        }

        this.configFile = configFile;
        this.configSpec = configSpec;

        // Values can now be read from the ConfigSpec.
        this.loaded = true;
        this.value = readValue();
    }

}

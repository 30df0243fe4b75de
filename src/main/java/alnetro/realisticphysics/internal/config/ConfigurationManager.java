/*
 * Loads and holds the mod's configuration from one main TOML file and one TOML file per world
 * definition in a subdirectory. load() first creates any missing directories. It then rebuilds the
 * in-memory config objects, writing three default world definitions when the subdirectory was just
 * created, or otherwise creating one definition per file found. Each config is then read from
 * disk, and the default world definition named in the main file is resolved. The result is an
 * immutable snapshot returned by getConfig(), which stays null until a load completes without
 * throwing.
 */
package alnetro.realisticphysics.internal.config;

import com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.level.RPWorldDefinition;
import alnetro.realisticphysics.internal.physics.DefaultWorldDefinitions;
import alnetro.realisticphysics.internal.util.CollectionUtil;
import alnetro.realisticphysics.internal.util.FileUtil;
import alnetro.realisticphysics.internal.util.logging.ModLogger;

public class ConfigurationManager
{

    private final static ModLogger LOGGER = RealisticPhysics.getLogger();

    private final static String BASE_DIRECTORY = "config/realisticphysics";


    /**
     * Relative paths, so they resolve against the process working directory.
     */
    private final static String WORLD_DEFINITIONS_DIRECTORY = createPath(BASE_DIRECTORY, "world_definitions");

    private final static String MAIN_CONFIG_FILE = createPath(BASE_DIRECTORY, "realisticphysics-common.toml");
    private ModConfiguration modConfig;
    private MainConfig mainConfig;
    private final List<WorldDefinitionConfig> worldDefinitions = new ArrayList<>();
    /**
     * Set by initialiseDirectories: true only if the world definitions directory existed before
     * this load started.
     */
    private boolean worldDefinitionsExist = false;


    /**
     * Main config defaults are 2 physics threads, a chunk update range of 6, and "overworld" as
     * the default definition name; that name must equal some world definition's name or load()
     * throws.
     */
    private static final MainConfig.Model DEFAULT_MAIN_CONFIG = new MainConfig.Model(
            new MainConfig.Model.Performance(2, 6),
            new MainConfig.Model.Physics("overworld")
    );

    /**
     * Gravity default for definition files found on disk, used when a file lacks its own value.
     */
    private static final RPWorldDefinition.Physics DEFAULT_WORLD_PHYSICS = new RPWorldDefinition.Physics(9.78);


    /**
     * Returns true only when the directory was missing and creation was attempted; mkdir's result
     * is ignored and it creates one level, which is why the base directory is initialised before
     * its subdirectory.
     */
    private static boolean initialiseDirectory(String path)
    {
        File dir = new File(path);

        if ( !dir.exists() )
        {
            LOGGER.trace("Creating Realistic Physics configuration directory: {}", path);
            dir.mkdir();
            return true;
        }

        return false;
    }

    private static String createPath(String basePath, String fileName)
    {
        return basePath + "/" + fileName;
    }

    /**
     * Order matters: the directory check decides whether defaults are created or files are read,
     * and the config objects must exist and be loaded before getValue(), which throws until load
     * has run.
     */
    public void load()
    {
        LOGGER.info("Loading Realistic Physics configuration.");

        initialiseDirectories();

        initialiseDefaults();

        loadAllConfigs();

        List<WorldDefinitionConfig.Model> worldDefinitions = this.worldDefinitions.stream()
                .map(WorldDefinitionConfig::getValue)
                .collect(Collectors.toList());

        String defaultWorldDefName = mainConfig.getValue().physics().defaultWorldDefinition();

        // Matches the name exactly and case-sensitively; names come from file names, so
        // "overworld.toml" supplies "overworld". If names repeat, the first listed wins.
        Optional<WorldDefinitionConfig.Model> defaultWorldDef =
                worldDefinitions.stream()
                        .filter(w -> w.worldDefinition().name().equals(defaultWorldDefName))
                        .findFirst();

        // Throwing here leaves modConfig null, because clearConfig already ran during this load.
        if ( defaultWorldDef.isEmpty() )
            throw new IllegalArgumentException("The specified default world definition '" +
                    defaultWorldDefName + "' does not exist.");


        this.modConfig = new ModConfiguration(
                mainConfig.getValue(),
                ImmutableList.copyOf(worldDefinitions),
                defaultWorldDef.get()
        );
    }

    private void loadAllConfigs()
    {
        mainConfig.load();

        worldDefinitions.forEach(WorldDefinitionConfig::load);
    }

    private void initialiseDefaults()
    {
        // Clearing first keeps repeated loads (setup, then each server start) from stacking
        // duplicate world definitions.
        clearConfig();

        mainConfig = new ForgeMainConfig(new File(MAIN_CONFIG_FILE), DEFAULT_MAIN_CONFIG);

        if ( !worldDefinitionsExist )
        {
            LOGGER.info("No existing Realistic Physics world definitions found. Default configurations will be created.");

            createDefaultWorldDefinitions();
        }
        else
        {
            readWorldDefinitions();
        }
    }

    private void initialiseDirectories()
    {
        LOGGER.info("Initialising Realistic Physics configuration directories.");

        initialiseDirectory(BASE_DIRECTORY);

        // Negated because initialiseDirectory reports creation: on a first run the directory is
        // created, giving true, so the flag is false and defaults are written.
        worldDefinitionsExist = !initialiseDirectory(WORLD_DEFINITIONS_DIRECTORY);
    }

    private void clearConfig()
    {
        worldDefinitions.clear();

        mainConfig = null;

        modConfig = null;
    }

    private void readWorldDefinitions()
    {
        LOGGER.info("Reading Realistic Physics world definition configurations.");

        File directory = new File(WORLD_DEFINITIONS_DIRECTORY);

        // Subdirectories are skipped; every other file becomes a definition, and a name not ending
        // in ".toml" makes the ForgeConfig constructor throw.
        for (File file : directory.listFiles())
        {
            if ( !file.isDirectory() )
            {
                String fileName = FileUtil.stripExtension(file.getName());

                // The definition name is the file name with its extension stripped, and the
                // default dimension set is empty.
                RPWorldDefinition defaultValue = new RPWorldDefinition(fileName, DEFAULT_WORLD_PHYSICS);

                ForgeWorldDefinitionConfig config = new ForgeWorldDefinitionConfig(file,
                        WorldDefinitionConfig.Model.of(CollectionUtil.setOf(), defaultValue));

                worldDefinitions.add(config);

                LOGGER.trace("Realistic Physics world definition read: {}", fileName);
            }
        }
    }

    private WorldDefinitionConfig createDefaultWorldDefinition(RPWorldDefinition value, Set<String> dimensions)
    {
        String path = createPath(WORLD_DEFINITIONS_DIRECTORY, value.name() + ".toml");

        File file = new File(path);

        // Reached only when the directory was just created, so an existing file means an
        // inconsistent state and is rejected.
        if ( file.exists() )
            throw new IllegalStateException("File already exists.");

        // Nothing is read here; the file is read later by loadAllConfigs.
        ForgeWorldDefinitionConfig config = new ForgeWorldDefinitionConfig(file,
                WorldDefinitionConfig.Model.of(dimensions, value));

        worldDefinitions.add(config);

        LOGGER.trace("Created default Realistic Physics world definition configuration: {}", value.name());

        return config;
    }

    private void createDefaultWorldDefinitions()
    {
        LOGGER.info("Creating default Realistic Physics world definition configurations.");


        // Each default definition is bound to the matching vanilla dimension id.
        createDefaultWorldDefinition(DefaultWorldDefinitions.OVERWORLD,
                CollectionUtil.setOf("minecraft:overworld"));

        createDefaultWorldDefinition(DefaultWorldDefinitions.THE_NETHER,
                CollectionUtil.setOf("minecraft:the_nether"));

        createDefaultWorldDefinition(DefaultWorldDefinitions.THE_END,
                CollectionUtil.setOf("minecraft:the_end"));
    }


    /**
     * Null before the first load and after a load that threw.
     */
    public ModConfiguration getConfig()
    {
        return modConfig;
    }

}

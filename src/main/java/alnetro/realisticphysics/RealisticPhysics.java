/*
 * Registers the mod with Forge and connects its setup and server-start handlers to the event
 * buses. It exposes the shared configuration, physics manager and logger through static accessors.
 * During common setup it loads the configuration and looks up block and fluid physics plugins,
 * using a no-op plugin for any kind not found. It then builds the physics manager from the pair.
 * The configuration is loaded again whenever a server starts. The static manager field is set only
 * in common setup, so physicsManager() returns null until that event has run.
 */
package alnetro.realisticphysics;

import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import alnetro.realisticphysics.internal.NoopBlockPhysicsPlugin;
import alnetro.realisticphysics.internal.NoopFluidPhysicsPlugin;
import alnetro.realisticphysics.internal.PluginFinder;
import alnetro.realisticphysics.internal.RPBlockPhysicsPlugin;
import alnetro.realisticphysics.internal.RPFluidPhysicsPlugin;
import alnetro.realisticphysics.internal.config.ConfigurationManager;
import alnetro.realisticphysics.internal.physics.PhysicsManager;
import alnetro.realisticphysics.internal.physics.PhysicsManagerAccessor;
import alnetro.realisticphysics.internal.util.logging.ModLogger;
import alnetro.realisticphysics.internal.util.logging.Slf4JLogger;

@Mod(RealisticPhysics.MOD_ID)
public class RealisticPhysics
{

    public static final String MOD_ID = "realisticphysics";

    private final static ModLogger LOGGER = new Slf4JLogger(LogUtils.getLogger());

    private final static ConfigurationManager configManager = new ConfigurationManager();

    private static PhysicsManager physicsManager;

    public RealisticPhysics()
    {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Common setup is a lifecycle event, so it is subscribed on the mod-specific bus rather
        // than the game bus.
        modEventBus.addListener(this::commonSetup);

        MinecraftForge.EVENT_BUS.register(this);

        // Server start is a game event, so this listener goes on the global bus as a method
        // reference.
        MinecraftForge.EVENT_BUS.addListener(this::onServerStarting);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        // Load configuration.
        configManager.load();

        LOGGER.info("Searching for Realistic Physics mod plugins.");

        Optional<RPBlockPhysicsPlugin> foundBlockPhysicsPlugin = PluginFinder.findBlockPhysicsPlugin();

        Optional<RPFluidPhysicsPlugin> foundFluidPhysicsPlugin = PluginFinder.findFluidPhysicsPlugin();

        // Starting from the no-op plugin means the manager is always given a non-null plugin; it
        // is replaced only when the finder returns one.
        RPBlockPhysicsPlugin blockPhysicsPlugin = new NoopBlockPhysicsPlugin();
        if ( foundBlockPhysicsPlugin.isPresent() )
        {
            LOGGER.info("Block physics plugin detected!");
            blockPhysicsPlugin = foundBlockPhysicsPlugin.get();
        }

        RPFluidPhysicsPlugin fluidPhysicsPlugin = new NoopFluidPhysicsPlugin();
        if ( foundFluidPhysicsPlugin.isPresent() )
        {
            LOGGER.info("Fluid physics plugin detected!");
            fluidPhysicsPlugin = foundFluidPhysicsPlugin.get();
        }

        // Assigned here rather than in the constructor, because the plugins are looked up only at
        // common setup.
        physicsManager = new PhysicsManager(blockPhysicsPlugin, fluidPhysicsPlugin);
    }

    private void onServerStarting(ServerStartingEvent event)
    {
        // load() clears and rebuilds every config object, so each server start re-reads the files
        // and picks up edits made since setup.
        configManager.load();
    }


    public static ConfigurationManager configManager()
    {
        return configManager;
    }

    /**
     * Handed out through the accessor interface; this is null if called before commonSetup has
     * run.
     */
    public static PhysicsManagerAccessor physicsManager()
    {
        return physicsManager;
    }

    public static ModLogger getLogger()
    {
        return LOGGER;
    }

}

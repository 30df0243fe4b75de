/*
 * Drives the mod through one server run from a main method by posting lifecycle events in the
 * order a server would. The stone block is registered, the mod is built, and common setup and
 * server start are posted; then three levels load and print their gravity. Four overworld chunks
 * get stone at the block ExampleBlockPhysicsPlugin.weighedPos picks and are loaded, so the example
 * handler queues one task for each. Three server ticks hand the queued tasks to worker threads,
 * with a pause after each tick. Finally one chunk and every level unload, the count of levels
 * still tracked is printed, and the server stops.
 */
package alnetro.realisticphysics.example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.physics.PhysicsManagerAccessor;

/**
 * Plays Forge's part on the stand-in in stubs/: loads the mod, starts a server with three levels
 * and a player, loads chunks holding stone, ticks, then unloads everything and stops.
 */
public class ExampleHost {

    public static void main(String[] args) throws InterruptedException {
        // Forge makes config/ before any mod loads.
        new File("config").mkdirs();

        Block stone = new Block();
        // Registered before the mod is built and any level loads: BlockResolver skips ids it
        // cannot find in the registry, so a catalog built without stone would give no state a
        // definition.
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "stone"), stone);

        new RealisticPhysics();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        // Server start loads the configuration files, so getConfig below reflects config/ as it
        // stands now.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        PhysicsManagerAccessor physicsManager = RealisticPhysics.physicsManager();
        var config = RealisticPhysics.configManager().getConfig();
        System.out.println("Configuration in force: " + config.main() + ", world definitions "
                + config.worldDefinitions().stream().map(w -> w.worldDefinition().name()).toList());

        ServerLevel overworld = new ServerLevel(new ResourceLocation("minecraft", "overworld"),
                new DimensionType(-64, 384, false));
        ServerLevel nether = new ServerLevel(new ResourceLocation("minecraft", "the_nether"),
                new DimensionType(0, 256, true));
        // Listed by no default world definition, so it gets the default one's gravity until a
        // definition lists it.
        ServerLevel moon = new ServerLevel(new ResourceLocation("mymod", "moon"), new DimensionType(0, 256, false));
        // A player at block (8, 70, 8), in chunk (0, 0). With the default ChunkUpdateRange of 6,
        // chunk (3, 2) is three chunks off, so all four chunks below are in range and their tasks
        // can run.
        overworld.m_6907_().add(new Player(new BlockPos(8, 70, 8)));
        List<ServerLevel> levels = List.of(overworld, nether, moon);

        for (ServerLevel level : levels) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
            // orElseThrow ends the run if the load did not make the level tracked.
            System.out.println("Level " + level.m_220362_().m_135782_() + " tracked with gravity "
                    + physicsManager.findLevelPhysics(level).orElseThrow().gravity());
        }

        List<ChunkAccess> chunks = new ArrayList<>();
        for (int[] xz : new int[][] {{0, 0}, {1, 0}, {0, -1}, {3, 2}}) {
            ChunkAccess chunk = overworld.m_6325_(xz[0], xz[1]);
            // Stone goes in before the load event, so the chunk already holds it when its task
            // reads the block.
            chunk.setBlockState(ExampleBlockPhysicsPlugin.weighedPos(chunk.m_7697_()), stone.m_49965_().m_61056_().get(0));
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk));
            chunks.add(chunk);
        }

        var handler = physicsManager.findPhysicsHandler(ExampleBlockPhysicsPlugin.Handler.class, overworld)
                .orElseThrow();
        // Each chunk load queued one task, so this should print 4 when the example plugin is the
        // one in force.
        System.out.println("Tasks queued in the overworld: " + handler.getLevel().taskManager().totalQueuedTasks());

        for (int tick = 0; tick < 3; tick++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent());
            // The pause lets the worker threads run what each tick handed them before the next
            // tick and the count below.
            Thread.sleep(100);
        }
        System.out.println("Tasks queued after 3 ticks: " + handler.getLevel().taskManager().totalQueuedTasks());

        // Only chunk (3, 2) is unloaded on its own, so the example handler prints for that one
        // chunk; the others go with their level.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(chunks.get(3)));
        for (ServerLevel level : levels) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        }
        // Each unloaded level is dropped from tracking, so this should print 0.
        System.out.println("Levels tracked after unload: " + physicsManager.trackedLevels().size());

        // Server stop marks any level still tracked as unloaded; none are left by this point.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        System.out.println("Server stopped.");
    }
}

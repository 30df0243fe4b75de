/*
 * Drives the mod through the events the game would send: setUp posts common setup on the mod bus,
 * while loadLevel, loadChunk and tick post level, chunk and server tick events on the Forge bus.
 * Levels it loads go into a static list so unloadLevels can post an unload for each and then empty
 * it. Tests use it in lifecycle order: clear config, construct, set up, load levels and chunks,
 * tick, unload.
 */
package alnetro.realisticphysics;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Plays Forge's part for the tests, as the example does. Each test class runs in its own JVM, in
 * target/test-run.
 */
final class TestHost {

    /**
     * Relative, so it resolves against the JVM's working directory.
     */
    static final Path CONFIG = Path.of("config", "realisticphysics");

    /**
     * Shared by every test in the class; loadLevel adds to it and unloadLevels empties it.
     */
    private static final List<Level> loadedLevels = new ArrayList<>();

    /**
     * Removes the mod's configuration, leaving config/ as Forge makes it.
     */
    static void freshConfig() throws IOException {
        if (Files.exists(CONFIG)) {
            try (Stream<Path> paths = Files.walk(CONFIG)) {
                // Reverse path order puts each entry ahead of its parent directory, so
                // config/realisticphysics/world_definitions/overworld.toml is deleted before
                // world_definitions, and each directory is empty when its turn comes.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Only config/ is recreated, so the mod's own directory is absent until the mod makes it.
        Files.createDirectories(CONFIG.getParent());
    }

    static void constructAndSetUp() {
        new RealisticPhysics();
        setUp();
    }

    static void setUp() {
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
    }

    static ServerLevel loadLevel(String namespace, String path) {
        // The location becomes the level's dimension key, which FluidPlugin compares as
        // "minecraft:overworld".
        ServerLevel level = new ServerLevel(new ResourceLocation(namespace, path), new DimensionType(-64, 384, false));
        // Listed before the event is posted, so unloadLevels still covers the level if a listener
        // throws.
        loadedLevels.add(level);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        return level;
    }

    static void unloadLevels() {
        loadedLevels.forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level)));
        loadedLevels.clear();
    }

    /**
     * Puts the state at each position, then posts the chunk's load.
     */
    static ChunkAccess loadChunk(Level level, int x, int z, BlockPos... stonePositions) {
        // The chunk is fetched through computeIfAbsent, so a second call with the same x and z
        // returns the same chunk, still holding earlier stone.
        ChunkAccess chunk = level.m_6325_(x, z);
        for (BlockPos pos : stonePositions) {
            chunk.setBlockState(pos, TestPlugins.state(TestPlugins.STONE));
        }
        // Posted after the blocks are set so listeners see the stone.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk));
        return chunk;
    }

    static void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Each tick is a new event; a count of zero or less posts nothing.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent());
        }
    }
}

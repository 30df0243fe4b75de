/*
 * Tests the physics manager through Forge events, using the test plugins. It covers handlers
 * started and shut down with their level, chunk tracking and block weights, the order in which
 * worker threads run tasks, and the rules and counts of the task queues. It also covers the
 * cleanup on the hundred-and-first tick and a pool that works again after a server restart. The
 * mod is built once with MaxThreads 1, and levels are unloaded after each test. Tasks add
 * themselves to the shared ran list from a worker thread, while awaitRan polls that list from the
 * test thread.
 */
package alnetro.realisticphysics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import alnetro.realisticphysics.TestPlugins.BlockHandler;
import alnetro.realisticphysics.TestPlugins.FluidHandler;
import alnetro.realisticphysics.TestPlugins.Task;
import alnetro.realisticphysics.internal.event.ChunkTasksClearedEvent;
import alnetro.realisticphysics.internal.level.LevelPhysics;
import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.physics.PhysicsManagerAccessor;
import alnetro.realisticphysics.internal.physics.task.TaskManager;
import alnetro.realisticphysics.internal.physics.task.TaskManagerAccessor;
import alnetro.realisticphysics.internal.physics.task.TaskPriority;

class PhysicsJobsTest {

    /**
     * The section index of y 70, where the players stand: section 4, above the lowest one at -4.
     */
    private static final int PLAYER_SECTION = 8;

    /**
     * Copy-on-write because worker threads append while the test thread reads and compares.
     */
    private final List<Task> ran = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void start() throws IOException {
        TestHost.freshConfig();
        // One worker thread, so that tasks run in the order they are handed to it.
        Files.createDirectories(TestHost.CONFIG);
        // Written before the mod is built so the first load already reads it; every other key is
        // missing and takes its default, such as ChunkUpdateRange 6.
        Files.writeString(TestHost.CONFIG.resolve("realisticphysics-common.toml"), "[Performance]\nMaxThreads = 1\n");
        TestHost.constructAndSetUp();
    }

    @AfterEach
    void unload() {
        TestHost.unloadLevels();
    }

    private static PhysicsManagerAccessor manager() {
        return RealisticPhysics.physicsManager();
    }

    private static BlockHandler handler(Level level) {
        return manager().findPhysicsHandler(BlockHandler.class, level).orElseThrow();
    }

    private static ServerLevel levelWithPlayer() {
        ServerLevel level = TestHost.loadLevel("minecraft", "overworld");
        // The player stands at y 70 in chunk (0, 0), in the section PLAYER_SECTION names.
        level.m_6907_().add(new Player(new BlockPos(8, 70, 8)));
        return level;
    }

    private Task task(int x, int z, int section) {
        // Built with true; the one task in these tests built with false never reaches ran.
        return new Task(new ChunkPos(x, z), section, true, ran);
    }

    /**
     * Waits at most 500 × 10 ms, five seconds, then asserts the exact count, so a task that never
     * runs fails the test instead of hanging it.
     */
    private void awaitRan(int count) throws InterruptedException {
        for (int i = 0; i < 500 && ran.size() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, ran.size());
    }

    @Test
    void pluginsAreFoundAndEachServerLevelIsTrackedUntilItUnloads() {
        ServerLevel overworld = TestHost.loadLevel("minecraft", "overworld");
        ServerLevel nether = TestHost.loadLevel("minecraft", "the_nether");

        BlockHandler blockHandler = handler(overworld);
        assertEquals(List.of("start"), blockHandler.events);
        // The fluid handler is in the overworld but not the nether, while the block handler is in
        // both.
        assertEquals(List.of("start"), manager().findPhysicsHandler(FluidHandler.class, overworld).orElseThrow().events);
        assertTrue(manager().findPhysicsHandler(FluidHandler.class, nether).isEmpty());
        assertTrue(manager().findPhysicsHandler(BlockHandler.class, nether).isPresent());

        LevelPhysics physics = manager().findLevelPhysics(overworld).orElseThrow();
        assertEquals(9.78, physics.gravity());
        assertSame(TestPlugins.STONE_DEFINITION, physics.blockDefinitions().getByName("stone"));
        assertSame(TestPlugins.WATER_DEFINITION, physics.fluidDefinitions().getByName("water"));

        RPLevelAccessor level = blockHandler.getLevel();
        assertTrue(manager().trackedLevels().contains(level));
        assertEquals(new ResourceLocation("minecraft", "overworld"), level.dimensionType().location());
        assertEquals(-64, level.dimensionType().minBuildHeight());
        // The top of 320 and the bottom of -64 span 384 blocks, the 24 sections of 16 that the
        // chunk test counts.
        assertEquals(320, level.dimensionType().maxBuildHeight());
        assertFalse(level.dimensionType().hasCeiling());

        // A Level built with true, not a ServerLevel; its load event leaves it untracked.
        Level client = new Level(new ResourceLocation("minecraft", "overworld"), new DimensionType(0, 256, true), true);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(client));
        assertTrue(manager().findLevelPhysics(client).isEmpty());

        // Unloading marks the accessor unloaded, shuts the handler down and drops the level from
        // tracking.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(overworld));
        assertTrue(level.isUnloaded());
        assertEquals(List.of("start", "shutdown"), blockHandler.events);
        assertTrue(manager().findLevelPhysics(overworld).isEmpty());
        assertFalse(manager().trackedLevels().contains(level));
    }

    @Test
    void chunksAreTrackedWhileHandlersHearOfThemAndAnswerForTheirBlocks() {
        ServerLevel level = TestHost.loadLevel("minecraft", "overworld");
        BlockPos stone = new BlockPos(3, 70, 5);
        BlockPos water = new BlockPos(3, 71, 5);
        level.m_6325_(0, 0).setBlockState(water, TestPlugins.state(TestPlugins.WATER));
        ChunkAccess chunk = TestHost.loadChunk(level, 0, 0, stone);
        BlockHandler handler = handler(level);
        RPLevelAccessor rpLevel = handler.getLevel();

        // Index 0 is start; the chunk is already tracked when the handler hears of its load.
        assertEquals("load [0, 0] tracked true", handler.events.get(1));
        RPChunkAccessor rpChunk = rpLevel.getChunk(new ChunkPos(0, 0));
        assertEquals(24, rpChunk.getSectionsCount());
        // y 70 is in section 70 >> 4 = 4 and the lowest section is -64 >> 4 = -4, so its index is
        // 4 - (-4) = 8.
        assertEquals(PLAYER_SECTION, rpChunk.getSectionIndex(stone));
        assertEquals(4, rpChunk.getSectionYFromSectionIndex(PLAYER_SECTION));
        assertEquals(PLAYER_SECTION, rpChunk.getSectionIndexFromSectionY(4));
        assertFalse(rpChunk.getSection(PLAYER_SECTION).hasOnlyAir());
        // Section 0, y -64 to -49, holds only air, while section 8 holds the stone.
        assertTrue(rpChunk.getSection(0).hasOnlyAir());

        assertSame(TestPlugins.state(TestPlugins.STONE), rpLevel.getBlockState(stone));
        // Stone's mass of 2 times the gravity of 9.78.
        assertEquals(2 * 9.78, rpLevel.physics().getBlockWeight(rpLevel.getBlockContext(stone)), 1e-9);
        // Water has a block and a fluid definition: the fluid one, of mass 1, is used.
        assertSame(TestPlugins.WATER_DEFINITION, rpLevel.getBlockContext(water).fluidDefinition());
        assertEquals(9.78, rpLevel.physics().getBlockWeight(rpLevel.getBlockContext(water)), 1e-9);
        // Air at (0, 0, 0) has no definition and weighs 0.
        assertEquals(0, rpLevel.physics().getBlockWeight(rpLevel.getBlockContext(new BlockPos(0, 0, 0))));

        BlockPos untracked = new BlockPos(80, 0, 80);
        level.m_6325_(5, 5).setBlockState(untracked, TestPlugins.state(TestPlugins.STONE));
        assertFalse(rpLevel.chunkExists(new ChunkPos(5, 5)));
        // Chunk (5, 5) never had a load event, so it is not tracked, yet block reads still reach
        // the level.
        assertSame(TestPlugins.state(TestPlugins.STONE), rpLevel.getBlockState(untracked));

        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk));
        // The chunk is dropped before the handler hears of the unload, so the event already
        // reports tracked false.
        assertEquals("unload [0, 0] tracked false", handler.events.get(2));
        assertFalse(rpLevel.chunkExists(new ChunkPos(0, 0)));

        // The unload of a chunk never tracked, such as one loaded before tracking began, is not announced.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(level.m_6325_(6, 6)));
        // Still three events: start, the load and the one unload.
        assertEquals(3, handler.events.size());
    }

    @Test
    void eachTickRunsTheTasksAroundThePlayerOnWorkerThreadsNearestChunksFirst() throws InterruptedException {
        ServerLevel level = levelWithPlayer();
        TestHost.loadChunk(level, 0, 0);
        TestHost.loadChunk(level, 1, 1);
        TestHost.loadChunk(level, 3, 0);
        TaskManagerAccessor tasks = handler(level).getLevel().taskManager();
        Task far = task(3, 0, PLAYER_SECTION);
        Task near = task(1, 1, PLAYER_SECTION);
        Task own = task(0, 0, PLAYER_SECTION);
        // Distance from the player's chunk (0, 0) outranks task priority: own, at distance 0 with
        // LOW, runs first, then near at 1, and far, at 3 with HIGH, runs last.
        tasks.addTask(far, TaskPriority.HIGH);
        tasks.addTask(near, TaskPriority.NORMAL);
        // Built with false: though it is HIGH in the player's own chunk it never runs, and the
        // zero count at the end shows it also leaves the queue.
        tasks.addTask(new Task(new ChunkPos(0, 0), PLAYER_SECTION, false, ran), TaskPriority.HIGH);
        tasks.addTask(own, TaskPriority.LOW);

        TestHost.tick(5);

        awaitRan(3);
        assertEquals(List.of(own, near, far), ran);
        // Names beginning pool- are how an Executors default thread factory names its threads, so
        // the tasks ran off the test thread.
        ran.forEach(task -> assertTrue(task.thread.startsWith("pool-"), task.thread));
        assertEquals(0, tasks.totalQueuedTasks());
    }

    @Test
    void queuesKeepTheirRulesAndCounts() {
        ServerLevel level = levelWithPlayer();
        TestHost.loadChunk(level, 0, 0);
        TestHost.loadChunk(level, 3, 0);
        TestHost.loadChunk(level, 20, 0);
        TaskManagerAccessor tasks = handler(level).getLevel().taskManager();
        ChunkPos own = new ChunkPos(0, 0);

        Task low = task(0, 0, PLAYER_SECTION);
        Task farBelow = task(0, 0, 0);
        Task normal = task(0, 0, PLAYER_SECTION);
        Task high = task(0, 0, PLAYER_SECTION + 1);
        tasks.addTask(low, TaskPriority.LOW);
        tasks.addTask(farBelow, TaskPriority.NORMAL);
        tasks.addTask(normal, TaskPriority.NORMAL);
        tasks.addTask(high, TaskPriority.HIGH);
        // The same task queued again is not counted twice, giving four tasks, not five; the HIGH
        // entry stays, as it is polled first below.
        tasks.addTask(high, TaskPriority.LOW);
        assertEquals(4, tasks.totalQueuedTasks(own));
        assertTrue(tasks.containsTask(high));

        // Task priority orders the sections from just below the player up; those further below
        // come last.
        Player player = level.m_6907_().get(0);
        for (Task expected : List.of(high, normal, low, farBelow)) {
            // high, in section 9 just above the player's 8, comes first; normal comes before low
            // in section 8; and farBelow, in section 0 eight sections down, comes last despite
            // being NORMAL.
            assertSame(expected, tasks.poll(player, own).getTask());
        }
        assertFalse(tasks.containsTask(high));

        for (int i = 0; i < 128; i++) {
            tasks.addTask(task(3, 0, PLAYER_SECTION), TaskPriority.NORMAL);
        }
        tasks.addTask(task(3, 0, PLAYER_SECTION), TaskPriority.LOW);
        // A chunk's queue holds 128 tasks, and once it is full a LOW task is refused.
        assertEquals(128, tasks.totalQueuedTasks(new ChunkPos(3, 0)));
        // A HIGH task still gets in: the totals below count 129 for this chunk.
        tasks.addTask(task(3, 0, PLAYER_SECTION), TaskPriority.HIGH);
        tasks.addTask(task(0, 0, PLAYER_SECTION), TaskPriority.LOW);
        tasks.addTask(task(20, 0, PLAYER_SECTION), TaskPriority.LOW);

        // Chunk priority follows distance from the player's chunk: (0, 0) is HIGH, (3, 0) is LOW,
        // and (20, 0), past the range, is NONE; 1 + 129 + 1 = 131.
        assertEquals(1, tasks.totalQueuedTasks(ChunkPriority.HIGH));
        assertEquals(129, tasks.totalQueuedTasks(ChunkPriority.LOW));
        assertEquals(1, tasks.totalQueuedTasks(ChunkPriority.NONE));
        assertEquals(131, tasks.totalQueuedTasks());
        // Queuing for a chunk that is not tracked throws.
        assertThrows(IllegalStateException.class, () -> tasks.addTask(task(9, 9, 0), TaskPriority.HIGH));
    }

    @Test
    void everyHundredAndFirstTickClearsTheQueuesOfChunksGoneOrOutOfRange() throws ReflectiveOperationException {
        ServerLevel level = levelWithPlayer();
        List<ChunkTasksClearedEvent> cleared = new CopyOnWriteArrayList<>();
        MinecraftForge.EVENT_BUS.addListener((ChunkTasksClearedEvent event) -> cleared.add(event));
        TaskManagerAccessor tasks = handler(level).getLevel().taskManager();
        // Past the update range of 6, so never run; 8 is the last chunk cleanup keeps.
        for (int x : new int[] {8, 10, 20}) {
            TestHost.loadChunk(level, x, 0);
            tasks.addTask(task(x, 0, PLAYER_SECTION), TaskPriority.NORMAL);
        }
        // Chunk 10 unloads, so its queue now belongs to a chunk that is gone.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(level.m_6325_(10, 0)));
        // A drained queue goes too, with no event, as nothing was left to clear.
        TestHost.loadChunk(level, 12, 0);
        tasks.addTask(task(12, 0, PLAYER_SECTION), TaskPriority.NORMAL);
        // Polling the only task leaves chunk 12 with an empty queue.
        tasks.poll(level.m_6907_().get(0), new ChunkPos(12, 0));

        TestHost.tick(100);
        // Nothing is cleared in the first hundred ticks.
        assertTrue(cleared.isEmpty());
        TestHost.tick(1);

        // Chunk 10 is gone and chunk 20 is out of range, so each is cleared with an event naming
        // it and the level, while chunk 12's empty queue is dropped without one.
        assertEquals(Set.of(new ChunkPos(10, 0), new ChunkPos(20, 0)),
                Set.copyOf(cleared.stream().map(ChunkTasksClearedEvent::getChunkPos).toList()));
        cleared.forEach(event -> assertSame(level, event.getLevel()));
        // Chunk 8 keeps its queue and its task.
        assertEquals(1, tasks.totalQueuedTasks(new ChunkPos(8, 0)));
        assertEquals(1, tasks.totalQueuedTasks());
        assertEquals(Set.of(new ChunkPos(8, 0)), queuedChunks(tasks));
    }

    /**
     * The chunks the task manager holds a queue for, empty or not.
     */
    private static Set<?> queuedChunks(TaskManagerAccessor tasks) throws ReflectiveOperationException {
        // Reads TaskManager's private queues map, so the handler's task manager must be a
        // TaskManager, and renaming the field fails the test with NoSuchFieldException.
        Field queues = TaskManager.class.getDeclaredField("queues");
        queues.setAccessible(true);
        return ((Map<?, ?>) queues.get(tasks)).keySet();
    }

    @Test
    void serverStopMarksLevelsUnloadedAndTheNextServerGetsAWorkingPool() throws InterruptedException {
        RPLevelAccessor stopped = handler(TestHost.loadLevel("minecraft", "overworld")).getLevel();

        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        // Server stop marks the loaded level unloaded.
        assertTrue(stopped.isUnloaded());

        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        ServerLevel level = levelWithPlayer();
        TestHost.loadChunk(level, 0, 0);
        handler(level).getLevel().taskManager().addTask(task(0, 0, PLAYER_SECTION), TaskPriority.NORMAL);
        // After a new server start one tick runs the task, so the stop did not leave the next
        // server without working threads.
        TestHost.tick(1);
        awaitRan(1);
    }
}

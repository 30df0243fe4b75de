/*
 * Keeps one ChunkTaskQueue per chunk position in a concurrent map. A queue is created the first
 * time a task is added for that chunk. Polls and counts for a chunk go straight to its queue, and
 * a missing queue counts as empty. Roughly every hundred ticks, a cleanup removes the queues of
 * chunks that no longer exist or have no player within the update range plus two. For queues that
 * still held tasks, it also posts a ChunkTasksClearedEvent.
 */
package alnetro.realisticphysics.internal.physics.task;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.config.MainConfig;
import alnetro.realisticphysics.internal.event.ChunkTasksClearedEvent;
import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.util.LevelUtil;
import alnetro.realisticphysics.internal.util.logging.ModLogger;

/**
 * Loosely oversees physics tasks in a given level, and mainly manages
 * queued physics tasks on a per-chunk basis.
 */
public class TaskManager implements TaskManagerAccessor {

    private static final ModLogger LOGGER = RealisticPhysics.getLogger();

    /**
     * A chunk has a queue only while it has had tasks since its last cleanup.
     */
    private final ConcurrentHashMap<ChunkPos, PhysicsTaskQueue> queues = new ConcurrentHashMap<>();

    private final Level mcLevel;
    private final RPLevelAccessor level;
    private int ticksSinceCleanup = 0;

    public TaskManager(Level mcLevel, RPLevelAccessor level) {
        this.mcLevel = mcLevel;
        this.level = level;
    }

    @Override
    public void addTask(PhysicsTask task, TaskPriority priority) {
        // Adding a task for a chunk that does not exist throws an IllegalStateException, whereas
        // containsTask answers false in that case.
        if (!level.chunkExists(task.chunkPos())) {
            throw new IllegalStateException("The corresponding chunk does not exist for the provided task: " + task.chunkPos());
        }
        RPChunkAccessor chunk = level.getChunk(task.chunkPos());
        PhysicsTaskQueue existing = queues.get(chunk.pos());
        if (existing == null) {
            // registerTaskQueue throws if a queue is already present, so it is only reached after
            // the lookup found none.
            existing = registerTaskQueue(chunk);
        }
        existing.add(task, priority);
    }

    /**
     * Clears the queue for the chunk at the given position.
     * @param pos the chunk position
     */
    public void clear(ChunkPos pos) {
        // Any queue is removed, but only a non-empty one is cleared and announced.
        PhysicsTaskQueue queue = this.queues.remove(pos);
        if (queue != null && !queue.isEmpty()) {
            queue.clear();
            // The event carries the level and position, and it is posted only after the queue has
            // been emptied.
            MinecraftForge.EVENT_BUS.post(new ChunkTasksClearedEvent(this.mcLevel, pos));
            LOGGER.debug("Cleared tasks for chunk: " + pos);
        }
    }

    @Nullable
    @Override
    public PriorityPhysicsTask poll(Player player, ChunkPos pos) {
        PhysicsTaskQueue queue = this.queues.get(pos);
        // A chunk with no queue gives null, just as an empty queue does.
        if (queue == null) {
            return null;
        }
        return queue.poll(player);
    }

    @Nullable
    @Override
    public PriorityPhysicsTask poll(Player player, ChunkPos pos, boolean highPriority) {
        PhysicsTaskQueue queue = this.queues.get(pos);
        if (queue == null) {
            return null;
        }
        return queue.poll(player, highPriority);
    }

    public void tick() {
        // Because of the pre-increment, cleanup first runs on the 101st tick and then every 101
        // ticks.
        if (++this.ticksSinceCleanup > 100) {
            cleanup();
            this.ticksSinceCleanup = 0;
        }
    }

    @Override
    public boolean containsTask(PhysicsTask task) {
        // A missing chunk or a missing queue both give false, with no exception.
        if (!level.chunkExists(task.chunkPos())) return false;
        PhysicsTaskQueue existing = queues.get(task.chunkPos());
        if (existing == null) return false;
        return existing.contains(task);
    }

    @Override
    public int totalQueuedTasks(ChunkPriority priority) {
        int total = 0;
        for (ChunkPos pos : this.queues.keySet()) {
            // The priority of each queued chunk is looked up through the global physics manager on
            // every call, so the cost grows with the number of queues.
            if (RealisticPhysics.physicsManager().getChunkPriority(this.level, pos).equals(priority)) {
                total += totalQueuedTasks(pos);
            }
        }
        return total;
    }

    @Override
    public int totalQueuedTasks(ChunkPos pos) {
        PhysicsTaskQueue queue = this.queues.get(pos);
        if (queue == null) {
            return 0;
        }
        // For a ChunkTaskQueue, this size is the number of distinct tasks it holds.
        return queue.size();
    }

    @Override
    public int totalQueuedTasks() {
        int total = 0;
        for (PhysicsTaskQueue queue : this.queues.values()) {
            total += queue.size();
        }
        return total;
    }

    private PhysicsTaskQueue registerTaskQueue(RPChunkAccessor chunk) {
        PhysicsTaskQueue existing = this.queues.get(chunk.pos());
        if (existing != null) {
            throw new RuntimeException("A task queue has already been registered for chunk: " + chunk.pos());
        }
        PhysicsTaskQueue taskQueue = new ChunkTaskQueue(chunk);
        this.queues.put(chunk.pos(), taskQueue);
        return taskQueue;
    }

    private void unregisterTaskQueue(RPChunkAccessor chunk) {
        this.queues.remove(chunk.pos());
    }

    private void cleanup() {
        MainConfig.Model config = RealisticPhysics.configManager().getConfig().main();
        // With chunkUpdateRange 8, queues survive while a player is within 10 chunks, which is two
        // chunks beyond the area the executor walks.
        int range = config.performance().chunkUpdateRange() + 2;
        // The concurrent map's key iterator tolerates clear removing entries while the loop runs.
        for (ChunkPos pos : queues.keySet()) {
            if (!this.level.chunkExists(pos)) {
                // Queues of chunks that no longer exist are dropped before the player-range check
                // is made.
                clear(pos);
                continue;
            }
            if (!LevelUtil.isAnyPlayerWithinChunkRange(this.level, pos, range)) {
                clear(pos);
            }
        }
    }

}

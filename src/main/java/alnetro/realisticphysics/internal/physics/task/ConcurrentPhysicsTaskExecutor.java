/*
 * Runs once per tick. For each player in every tracked level, it walks the chunks around that
 * player and moves each chunk's queued tasks from the level's task manager into a fixed thread
 * pool. A per-player cache stores how many chunks the walk already handled, so a walk that stops
 * early resumes there on the next tick. The cache also records whether high-priority work was
 * found; while that flag is set, chunks outside the high-priority range get work only every fifth
 * tick, and then at most one task per chunk. Submission stops once the pool's backlog exceeds five
 * times the thread count. Caches of players who have left all tracked levels are pruned
 * periodically.
 */
package alnetro.realisticphysics.internal.physics.task;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.player.Player;

import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.config.MainConfig;
import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;
import alnetro.realisticphysics.internal.physics.PhysicsManager;
import alnetro.realisticphysics.internal.util.LevelUtil;

public class ConcurrentPhysicsTaskExecutor implements PhysicsTaskExecutor {

    private final int maxQueuedTasks;
    /**
     * Holds per-player resume state between ticks, keyed by the player object.
     */
    private final ConcurrentHashMap<Player, PlayerCache> playerCache = new ConcurrentHashMap<>();
    private final PhysicsManager physicsManager;
    private final ThreadPoolExecutor threadPool;

    private long tickCounter = 0;
    private int clearCacheCounter = 0;

    public ConcurrentPhysicsTaskExecutor(PhysicsManager physicsManager) {
        this.physicsManager = physicsManager;
        MainConfig.Model config = RealisticPhysics.configManager().getConfig().main();
        int threadCount = config.performance().physicsThreads();
        // The pool has a fixed size and an unbounded backlog, so tick enforces the backlog limit
        // itself.
        this.threadPool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        // With 4 threads, tick stops submitting once more than 20 tasks wait in the pool queue.
        this.maxQueuedTasks = threadCount * 5;
    }

    private int getChunkUpdateRange() {
        MainConfig.Model config = RealisticPhysics.configManager().getConfig().main();
        return config.performance().chunkUpdateRange();
    }

    public void tick() {
        Set<RPLevelAccessor> levels = physicsManager.trackedLevels();
        int chunkUpdateRange = getChunkUpdateRange();
        AtomicInteger lowPriorityQueued = new AtomicInteger();
        AtomicInteger highPriorityQueued = new AtomicInteger();
        // On ticks 0, 5, 10 and so on, chunks outside the high-priority range are served even
        // while high-priority work is pending.
        boolean serveLowPriority = tickCounter % 5 == 0;

        for (RPLevelAccessor level : levels) {
            for (Player player : level.players()) {
                // Counts the chunks visited in this walk; after the increment it is 1 for the
                // first chunk.
                AtomicInteger progress = new AtomicInteger();
                PlayerCache cache = playerCache.computeIfAbsent(player, x -> new PlayerCache());

                boolean done = LevelUtil.iterateSurroundingPlayerChunks(player, chunkUpdateRange, pos -> {
                    progress.getAndIncrement();
                    // With chunkProgress 3, the first three chunks are skipped (progress minus one
                    // is 0, 1 and 2), and work resumes at the fourth. Returning true lets the walk
                    // continue.
                    if (progress.get() - 1 < cache.chunkProgress) {
                        return true;
                    }

                    ChunkPriority chunkPriority = physicsManager.getChunkPriority(level, pos);
                    boolean highPriorityRange = chunkPriority.equals(ChunkPriority.HIGH);
                    boolean cancel = false;
                    boolean processedAny = false;

                    while (level.taskManager().totalQueuedTasks(pos) > 0) {
                        // The walk stops when the pool backlog is over the cap. It also stops on a
                        // non-serving tick when high-priority work exists for this player and this
                        // chunk lies outside the high-priority range.
                        if (threadPool.getQueue().size() > maxQueuedTasks || (!serveLowPriority && cache.highPriorityUpdates && !highPriorityRange)) {
                            cancel = true;
                            break;
                        }

                        PhysicsTask task;
                        if (highPriorityRange) {
                            task = level.taskManager().poll(player, pos);
                            // Any task found in a high-priority chunk marks the player as having
                            // high-priority work, and that mark stays until the cache is reset.
                            cache.highPriorityUpdates = cache.highPriorityUpdates || task != null;
                        } else {
                            // Other chunks pass the player's flag on, and the queue uses it when
                            // choosing what to return.
                            task = level.taskManager().poll(player, pos, cache.highPriorityUpdates);
                        }

                        if (task == null) break;

                        processedAny = true;
                        // A task that fails preValidate has already left its queue, so it is
                        // dropped. It still counts as processed, so the resume point moves past
                        // this chunk.
                        if (!task.preValidate()) continue;

                        threadPool.execute(task);

                        if (highPriorityRange) {
                            highPriorityQueued.getAndAdd(1);
                        } else {
                            lowPriorityQueued.getAndAdd(1);
                            // While high-priority work is pending, each lower-range chunk submits
                            // at most one task per walk.
                            if (cache.highPriorityUpdates) break;
                        }
                    }

                    if (cancel) {
                        if (cache.highPriorityUpdates && !highPriorityRange) {
                            // A stop in a lower-range chunk while high-priority work is pending
                            // restarts the next walk from the first chunk and clears the flag.
                            cache.reset();
                        } else {
                            // If this chunk gave up at least one task, the next walk resumes after
                            // it; otherwise it revisits it. For example, a stop at the fifth chunk
                            // before any poll stores 4, so the fifth chunk is handled next tick.
                            cache.chunkProgress = processedAny ? progress.get() : progress.get() - 1;
                        }
                    }

                    return !cancel;
                });

                if (done) {
                    // A completed walk clears the resume point and the flag, so the next tick
                    // starts again from the first chunk.
                    cache.reset();
                }
            }
        }

        // Because of the post-increment, the flush runs when the counter reads 101, which is once
        // every 102 ticks.
        if (clearCacheCounter++ > 100) {
            flushPlayerCache(levels);
            clearCacheCounter = 0;
        }

        tickCounter++;
    }

    @Override
    public void shutdown() {
        threadPool.shutdown();
    }

    /**
     * Works as mark and sweep. It marks the caches of players currently in tracked levels, then
     * removes every unmarked cache and clears the marks for the next flush.
     */
    private void flushPlayerCache(Set<RPLevelAccessor> levels) {
        for (RPLevelAccessor level : levels) {
            for (Player player : level.players()) {
                PlayerCache cache = playerCache.get(player);
                if (cache == null) continue;
                cache.persist = true;
            }
        }

        for (Player player : playerCache.keySet()) {
            PlayerCache cache = playerCache.get(player);
            if (!cache.persist) {
                playerCache.remove(player);
            } else {
                cache.persist = false;
            }
        }
    }

    /**
     * Resume state for one player: chunkProgress is the number of chunks to skip,
     * highPriorityUpdates records pending high-priority work, and persist is the flush mark, which
     * reset leaves untouched.
     */
    private static class PlayerCache {
        int chunkProgress;
        boolean highPriorityUpdates = false;
        boolean persist = false;

        void reset() {
            this.chunkProgress = 0;
            this.highPriorityUpdates = false;
        }
    }

}

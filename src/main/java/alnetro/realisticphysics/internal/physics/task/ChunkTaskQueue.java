/*
 * Holds the pending physics tasks of one chunk, each wrapped with its priority's ordinal and
 * stored in a PriorityChunkQueue keyed by chunk section. A companion set of the unwrapped tasks
 * makes duplicate checks, size and emptiness cheap. Every method takes the same lock, so the set
 * and the queue always change together.
 */
package alnetro.realisticphysics.internal.physics.task;

import java.util.Comparator;
import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.util.PriorityChunkQueue;

public class ChunkTaskQueue implements PhysicsTaskQueue {

    /**
     * Orders wrapped tasks by their stored ordinal, which is 0 for HIGH, 1 for NORMAL and 2 for
     * LOW.
     */
    private static final Comparator<PriorityPhysicsTask> COMPARATOR = Comparator.comparing(PriorityPhysicsTask::getPriority);

    /**
     * The lock is fair, so waiting threads acquire it in arrival order.
     */
    private final Lock lock = new ReentrantLock(true);
    /**
     * Mirrors the queue's contents as unwrapped tasks, so a task's equality alone decides whether
     * it is a duplicate, whatever its priority.
     */
    private final HashSet<PhysicsTask> itemSet = new HashSet<>();
    private final PriorityChunkQueue<PriorityPhysicsTask> queue;

    /**
     * The cap applies only to LOW tasks, while HIGH and NORMAL tasks are always accepted.
     */
    private static final int LOW_PRIORITY_TASK_LIMIT = 128;

    public ChunkTaskQueue(RPChunkAccessor chunk) {
        this.queue = new PriorityChunkQueue<>(chunk, COMPARATOR, true);
    }

    @Override
    public void add(PhysicsTask task, TaskPriority priority) {
        try {
            lock.lock();
            // With 128 tasks already queued, a LOW task is silently dropped, but a NORMAL task is
            // still added.
            boolean priorityAllowed = !priority.equals(TaskPriority.LOW) || queue.size() < LOW_PRIORITY_TASK_LIMIT;
            // contains takes the lock again, which works because the lock is reentrant. A task
            // already queued keeps its first priority, even if it is re-added with a higher one.
            boolean exists = contains(task);
            if (priorityAllowed && !exists) {
                PriorityPhysicsTask priorityTask = new PriorityPhysicsTask(task, priority.ordinal());
                // The task's section number is passed along as the queue's bucket key.
                queue.add(priorityTask, task.chunkSection());
                itemSet.add(task);
            }
        } finally {
            lock.unlock();
        }
    }

    @Nullable
    @Override
    public PriorityPhysicsTask poll(Player player) {
        try {
            lock.lock();
            PriorityPhysicsTask item = queue.poll(player);
            if (item != null) {
                // Removing the polled task from the set keeps size and contains in step with the
                // queue, and lets the same task be queued again later.
                itemSet.remove(item.getTask());
            }
            return item;
        } finally {
            lock.unlock();
        }
    }

    @Nullable
    @Override
    public PriorityPhysicsTask poll(Player player, boolean highPriority) {
        try {
            lock.lock();
            PriorityPhysicsTask item = queue.poll(player, highPriority);
            if (item != null) {
                itemSet.remove(item.getTask());
            }
            return item;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean contains(PhysicsTask task) {
        try {
            lock.lock();
            return itemSet.contains(task);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        try {
            lock.lock();
            queue.clear();
            itemSet.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        try {
            lock.lock();
            // The size comes from the set, which holds exactly the tasks still in the queue.
            return itemSet.size();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isEmpty() {
        try {
            lock.lock();
            return itemSet.isEmpty();
        } finally {
            lock.unlock();
        }
    }

}

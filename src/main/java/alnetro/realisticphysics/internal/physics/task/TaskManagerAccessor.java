package alnetro.realisticphysics.internal.physics.task;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;

import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;

public interface TaskManagerAccessor {

    /**
     * TaskManager throws when the task's chunk does not exist.
     */
    void addTask(PhysicsTask task, TaskPriority priority);

    boolean containsTask(PhysicsTask task);

    /**
     * highPriority is passed unchanged to the chunk queue's poll.
     */
    PriorityPhysicsTask poll(Player player, ChunkPos pos, boolean highPriority);

    PriorityPhysicsTask poll(Player player, ChunkPos pos);

    /**
     * Calculates the total number of queued physics tasks
     * for all chunks whose priority is the given one.
     * @param priority the chunk priority to match
     * @return the number of queued tasks
     */
    int totalQueuedTasks(ChunkPriority priority);

    /**
     * Calculates the total number of queued physics tasks
     * for a specific chunk.
     * @param pos the chunk position
     * @return the number of queued tasks
     */
    int totalQueuedTasks(ChunkPos pos);

    /**
     * Sum over the queues of every chunk in this level.
     */
    int totalQueuedTasks();

}

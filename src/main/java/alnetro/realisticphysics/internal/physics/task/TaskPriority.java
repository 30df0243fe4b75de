package alnetro.realisticphysics.internal.physics.task;

/**
 * Physics task priority.
 * 
 * Queue implementations may only accept {@code LOW} priority tasks
 * while a chunk's queue holds fewer than a certain number of tasks.
 */
public enum TaskPriority {
    /**
     * Order matters: the ordinal is the queue priority, so reordering these changes polling order.
     */
    HIGH,
    NORMAL,
    LOW
}

/*
 * Wraps a physics task with an integer priority so that comparators can order it, and forwards
 * every PhysicsTask call to the wrapped task. ChunkTaskQueue creates these from a TaskPriority
 * ordinal and hands them back from its poll methods.
 */
package alnetro.realisticphysics.internal.physics.task;

import net.minecraft.world.level.ChunkPos;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import alnetro.realisticphysics.internal.physics.PhysicsCategory;

public class PriorityPhysicsTask implements PhysicsTask {

    private final PhysicsTask task;
    private final int priority;

    public PriorityPhysicsTask(PhysicsTask task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public int hashCode() {
        // The hash combines the same two fields that equals compares, so equal wrappers always
        // hash alike.
        return new HashCodeBuilder(17, 31)
            .append(task)
            .append(priority)
            .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The same task wrapped with two different priorities gives two unequal wrappers, which is
        // why ChunkTaskQueue checks duplicates on the unwrapped task.
        if (obj instanceof PriorityPhysicsTask other) {
            if (obj == this) return true;
            return new EqualsBuilder()
                .append(task, other.task)
                .append(priority, other.priority)
                .isEquals();
        }
        return false;
    }

    public int getPriority() {
        return this.priority;
    }

    @Override
    public void run() {
        this.task.run();
    }

    @Override
    public PhysicsCategory getCategory() {
        return this.task.getCategory();
    }

    @Override
    public ChunkPos chunkPos() {
        return this.task.chunkPos();
    }

    @Override
    public int chunkSection() {
        return this.task.chunkSection();
    }

    public PhysicsTask getTask() {
        // Returns the unwrapped task, which ChunkTaskQueue uses as the key to remove from its
        // duplicate set.
        return task;
    }

    @Override
    public boolean preValidate() {
        return task.preValidate();
    }

}

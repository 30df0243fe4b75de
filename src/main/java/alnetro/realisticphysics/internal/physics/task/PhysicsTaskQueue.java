/*
 * Contract for a per-chunk task queue: add with a priority, check for duplicates, and poll for a
 * player. Both poll methods may return null.
 */
package alnetro.realisticphysics.internal.physics.task;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

public interface PhysicsTaskQueue {

    void add(PhysicsTask task, TaskPriority priority);

    boolean contains(PhysicsTask task);

    @Nullable
    PriorityPhysicsTask poll(Player player);

    @Nullable
    PriorityPhysicsTask poll(Player player, boolean highPriority);

    boolean isEmpty();

    void clear();

    int size();

}

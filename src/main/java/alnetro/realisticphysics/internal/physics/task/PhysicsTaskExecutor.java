/*
 * Contract for task executors, exposing only a way to stop their worker threads.
 */
package alnetro.realisticphysics.internal.physics.task;

public interface PhysicsTaskExecutor {

    void shutdown();

}

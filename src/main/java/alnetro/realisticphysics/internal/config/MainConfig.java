/*
 * Main configuration; its value record holds the thread count, chunk update range and default
 * world definition name.
 */
package alnetro.realisticphysics.internal.config;

public interface MainConfig extends RPConfig<MainConfig.Model>
{

    record Model(Performance performance, Physics physics)
    {
        public record Performance(int physicsThreads, int chunkUpdateRange) {}

        public record Physics(String defaultWorldDefinition) {}
    }

}

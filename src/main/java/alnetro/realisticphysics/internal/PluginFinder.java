package alnetro.realisticphysics.internal;

import java.util.Optional;
import java.util.ServiceLoader;

/**
 * Finds the physics plugins that other mods supply, each listed under
 * META-INF/services/ by the name of the plugin interface it implements.
 */
public class PluginFinder
{

    /**
     * The first block physics plugin found, or empty when no mod supplies one.
     */
    public static Optional<RPBlockPhysicsPlugin> findBlockPhysicsPlugin()
    {
        return ServiceLoader.load(RPBlockPhysicsPlugin.class).findFirst();
    }

    /**
     * The first fluid physics plugin found, or empty when no mod supplies one.
     */
    public static Optional<RPFluidPhysicsPlugin> findFluidPhysicsPlugin()
    {
        return ServiceLoader.load(RPFluidPhysicsPlugin.class).findFirst();
    }

}

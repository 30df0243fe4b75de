/*
 * Checks that constructing the mod against an empty mod configuration and then posting common
 * setup leaves a physics manager, the common config file and one world-definition file for each of
 * overworld, the_nether and the_end, and that the mod id matches the first mods.toml entry. The
 * second test hides every resource from the context class loader during setup, so no plugin files
 * are found; it then expects a new manager that tracks a loaded level but makes no handler for it.
 */
package alnetro.realisticphysics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import net.minecraft.world.level.Level;
import net.minecraftforge.fml.common.Mod;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import alnetro.realisticphysics.internal.physics.PhysicsManagerAccessor;

class StartTest {

    /**
     * Clearing the config before construction means the files asserted later can only come from
     * this run.
     */
    @BeforeAll
    static void construct() throws Exception {
        TestHost.freshConfig();
        new RealisticPhysics();
    }

    @Test
    void setupLoadsTheConfigurationAndAnswersWithAPhysicsManager() throws Exception {
        TestHost.setUp();

        assertNotNull(RealisticPhysics.physicsManager());
        assertTrue(Files.isRegularFile(TestHost.CONFIG.resolve("realisticphysics-common.toml")));
        for (String name : new String[] {"overworld", "the_nether", "the_end"}) {
            assertTrue(Files.isRegularFile(TestHost.CONFIG.resolve("world_definitions/" + name + ".toml")));
        }

        // Forge finds the @Mod class by the mod id its mods.toml names.
        try (var reader = new InputStreamReader(getClass().getResourceAsStream("/META-INF/mods.toml"))) {
            // Takes the first [[mods]] table of the TOML; get(0) throws if the array is empty.
            Config mod = new TomlParser().parse(reader).<List<Config>>get("mods").get(0);
            assertEquals(RealisticPhysics.class.getAnnotation(Mod.class).value(), mod.get("modId"));
        }
    }

    @Test
    void withoutPluginsTheNoopOnesStandInAndNoHandlerIsMade() {
        ClassLoader original = Thread.currentThread().getContextClassLoader();
        // getResources answers nothing for any name, so a service lookup through the context
        // loader sees no META-INF/services files.
        Thread.currentThread().setContextClassLoader(new ClassLoader(original) {
            @Override
            public Enumeration<URL> getResources(String name) {
                return Collections.emptyEnumeration();
            }
        });
        // Captured before setup so assertNotSame proves setup replaced the manager rather than
        // keeping an earlier one.
        PhysicsManagerAccessor before = RealisticPhysics.physicsManager();
        try {
            TestHost.setUp();
        } finally {
            // Restored in finally so a failing setup cannot leave the empty loader in place for
            // later code.
            Thread.currentThread().setContextClassLoader(original);
        }
        PhysicsManagerAccessor manager = RealisticPhysics.physicsManager();
        assertNotSame(before, manager);

        Level level = TestHost.loadLevel("minecraft", "overworld");

        // The level is tracked even though neither handler type is made for it.
        assertEquals(1, manager.trackedLevels().size());
        assertTrue(manager.findPhysicsHandler(TestPlugins.BlockHandler.class, level).isEmpty());
        assertTrue(manager.findPhysicsHandler(TestPlugins.FluidHandler.class, level).isEmpty());
        // Posts the unload and empties the host's list so the level does not stay loaded for later
        // tests in this JVM.
        TestHost.unloadLevels();
    }
}

/*
 * Tests the configuration files end to end through the mod's config manager. It checks the
 * defaults a first start writes, edits read back on the next server start, out-of-range or missing
 * values reset and written back, and a default name that matches no definition rejected. The mod
 * is built once. Before each test the config directory is reset and the manager reloads, so every
 * test starts from freshly written defaults, and levels a test loads are unloaded after it.
 */
package alnetro.realisticphysics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import alnetro.realisticphysics.internal.config.ModConfiguration;
import alnetro.realisticphysics.internal.config.WorldDefinitionConfig;

class ConfigurationTest {

    private static final Path MAIN = TestHost.CONFIG.resolve("realisticphysics-common.toml");
    private static final Path DEFINITIONS = TestHost.CONFIG.resolve("world_definitions");

    @BeforeAll
    static void start() throws IOException {
        TestHost.freshConfig();
        TestHost.constructAndSetUp();
    }

    @BeforeEach
    void freshStart() throws IOException {
        TestHost.freshConfig();
        // Reloading after freshConfig writes the default files that each test reads or edits.
        RealisticPhysics.configManager().load();
    }

    @AfterEach
    void unload() {
        TestHost.unloadLevels();
    }

    @Test
    void theFirstStartWritesDefaultsAndALaterStartReadsTheUsersEdits() throws IOException {
        // The file is laid out as TOMLFileFormatter leaves it: no indentation, and a blank line
        // before the second table header but none before the first line.
        assertEquals("""
                [Performance]
                #The number of CPU threads to allocate to performing physics calculations.
                MaxThreads = 2
                #The maximum distance, in chunks, where physics calculations are performed.
                ChunkUpdateRange = 6

                [Defaults]
                #The name of the world definition that should be used as the default.
                #A value MUST be specified and match a configured world definition.
                DefaultWorldDefinition = "overworld"
                """, Files.readString(MAIN));
        assertEquals("""
                #A list of dimension IDs that should be affected by this definition.
                Dimensions = ["minecraft:the_nether"]

                [Physics]
                #The force of gravity to apply to the dimension(s) within this definition.
                #Note: This value is currently only used for calculations of forces, and does not physically affect the gravity of the dimension(s).
                GravityForce = 9.78
                """, Files.readString(DEFINITIONS.resolve("the_nether.toml")));

        replace(MAIN, "ChunkUpdateRange = 6", "ChunkUpdateRange = 3");
        // Written bare, with no comments; the load that follows rewrites it, as the comment check
        // below shows.
        Files.writeString(DEFINITIONS.resolve("moon.toml"), "Dimensions = [\"mymod:moon\"]\n[Physics]\nGravityForce = 1.62\n");
        // Server start reloads both the main file and every file in world_definitions.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());

        ModConfiguration config = RealisticPhysics.configManager().getConfig();
        assertEquals(3, config.main().performance().chunkUpdateRange());
        WorldDefinitionConfig.Model moon = definition(config, "moon");
        assertEquals(Set.of("mymod:moon"), moon.dimensionIds());
        assertEquals(1.62, moon.worldDefinition().physics().gravity());
        assertTrue(Files.readString(DEFINITIONS.resolve("moon.toml")).contains("#The force of gravity"));

        var physicsManager = RealisticPhysics.physicsManager();
        assertEquals(1.62, physicsManager.findLevelPhysics(TestHost.loadLevel("mymod", "moon")).orElseThrow().gravity());
        // mars is listed by no definition, so it gets the default definition's gravity of 9.78.
        assertEquals(9.78, physicsManager.findLevelPhysics(TestHost.loadLevel("mymod", "mars")).orElseThrow().gravity());
    }

    @Test
    void valuesOutOfRangeOrMissingGoBackToTheirDefaults() throws IOException {
        // MaxThreads is read into physicsThreads; 50 is refused, 2 is used instead, and the reset
        // value is written back to the file.
        replace(MAIN, "MaxThreads = 2", "MaxThreads = 50");
        // Deleting the line leaves a blank one; the missing key takes its default of 6 and is
        // written back.
        replace(MAIN, "ChunkUpdateRange = 6", "");
        replace(DEFINITIONS.resolve("the_nether.toml"), "GravityForce = 9.78", "GravityForce = -3");
        RealisticPhysics.configManager().load();

        ModConfiguration config = RealisticPhysics.configManager().getConfig();
        assertEquals(2, config.main().performance().physicsThreads());
        assertEquals(6, config.main().performance().chunkUpdateRange());
        assertEquals(9.78, definition(config, "the_nether").worldDefinition().physics().gravity());
        assertTrue(Files.readString(MAIN).contains("MaxThreads = 2"));
        assertTrue(Files.readString(MAIN).contains("ChunkUpdateRange = 6"));
        assertTrue(Files.readString(DEFINITIONS.resolve("the_nether.toml")).contains("GravityForce = 9.78"));
    }

    @Test
    void aDefaultNamingNoDefinitionFailsTheLoad() throws IOException {
        replace(MAIN, "\"overworld\"", "\"venus\"");

        // The load fails with the bad name in its message, and the main file keeps the user's
        // venus instead of being reset to overworld.
        var error = assertThrows(IllegalArgumentException.class, () -> RealisticPhysics.configManager().load());
        assertTrue(error.getMessage().contains("'venus'"));
        assertFalse(Files.readString(MAIN).contains("overworld"));
    }

    private static WorldDefinitionConfig.Model definition(ModConfiguration config, String name) {
        // Finds a definition by its name, the file name without .toml; orElseThrow fails the test
        // if none matches.
        return config.worldDefinitions().stream()
                .filter(w -> w.worldDefinition().name().equals(name)).findFirst().orElseThrow();
    }

    private static void replace(Path file, String from, String to) throws IOException {
        // Replaces every occurrence, not just the first, and writes the file back as UTF-8, the
        // charset Files.writeString uses by default.
        Files.writeString(file, Files.readString(file).replace(from, to));
    }
}

/*
 * Supplies block and fluid plugins whose factories build recording handlers, plus a Task that
 * records where it ran. BlockPlugin's factory accepts every level, while FluidPlugin's accepts
 * only a level whose dimension key reads "minecraft:overworld"; both catalog factories map block
 * states to definition names. BlockHandler appends one line per lifecycle or chunk event to a
 * thread-safe list, noting whether its level reported the chunk as existing at that moment, so
 * tests can check event order against chunk tracking. STONE is shared with TestHost, which places
 * it through state().
 */
package alnetro.realisticphysics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import alnetro.realisticphysics.internal.RPBlockPhysicsPlugin;
import alnetro.realisticphysics.internal.RPFluidPhysicsPlugin;
import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalogFactory;
import alnetro.realisticphysics.internal.level.chunk.RPChunk;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinition;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalog;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalogFactory;
import alnetro.realisticphysics.internal.physics.PhysicsCategory;
import alnetro.realisticphysics.internal.physics.PhysicsHandler;
import alnetro.realisticphysics.internal.physics.PhysicsHandlerFactory;
import alnetro.realisticphysics.internal.physics.task.PhysicsTask;

/**
 * The plugins another mod would supply, listed under META-INF/services: stone has a mass of 2,
 * and water has a block and a fluid definition. The fluid plugin supports the overworld alone.
 */
final class TestPlugins {

    /**
     * Two separate instances; the catalogs key on their first states.
     */
    static final Block STONE = new Block();
    static final Block WATER = new Block();

    record FluidPhysics(double mass, double viscosity) implements FluidDefinition.Physics {}

    /**
     * A definition whose one method gives physics whose one method gives 2, the stone mass.
     */
    static final BlockDefinition STONE_DEFINITION = () -> () -> 2;
    /**
     * Mass 1 and viscosity 0.5.
     */
    static final FluidDefinition WATER_DEFINITION = () -> new FluidPhysics(1, 0.5);

    public static class BlockPlugin implements RPBlockPhysicsPlugin {
        @Override
        public PhysicsHandlerFactory physicsHandlerFactory() {
            return factory(level -> true, BlockHandler::new);
        }

        @Override
        public BlockDefinitionCatalogFactory blockCatalogFactory() {
            // Water's state also maps to "stone", so water gets stone's block definition; the
            // level is ignored and each call builds a new catalog.
            return level -> new BlockDefinitionCatalog(Map.of("stone", STONE_DEFINITION),
                    Map.of(state(STONE), "stone", state(WATER), "stone"));
        }
    }

    public static class FluidPlugin implements RPFluidPhysicsPlugin {
        @Override
        public PhysicsHandlerFactory physicsHandlerFactory() {
            // The key's location prints as namespace:path, so only loadLevel("minecraft",
            // "overworld") produces a level that passes.
            return factory(level -> level.m_220362_().m_135782_().toString().equals("minecraft:overworld"),
                    FluidHandler::new);
        }

        @Override
        public FluidDefinitionCatalogFactory fluidCatalogFactory() {
            // Only water's state has a fluid definition.
            return level -> new FluidDefinitionCatalog(Map.of("water", WATER_DEFINITION), Map.of(state(WATER), "water"));
        }
    }

    /**
     * The block's first state, its only one where it has no properties.
     */
    static BlockState state(Block block) {
        // get(0) throws if the list is empty.
        return block.m_49965_().m_61056_().get(0);
    }

    /**
     * The created handler gets only the accessor; the Level passed to create is not used.
     */
    private static PhysicsHandlerFactory factory(Predicate<Level> supports,
            Function<RPLevelAccessor, PhysicsHandler> create) {
        return new PhysicsHandlerFactory() {
            @Override
            public PhysicsHandler create(Level level, RPLevelAccessor rpLevel) {
                return create.apply(rpLevel);
            }

            @Override
            public boolean isLevelSupported(Level level) {
                return supports.test(level);
            }
        };
    }

    /**
     * Records what it is told, and whether the chunk was tracked by its level at that moment.
     */
    static class BlockHandler implements PhysicsHandler {
        final RPLevelAccessor level;
        /**
         * Copy-on-write, so adds from any thread do not conflict with a test iterating the list.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        BlockHandler(RPLevelAccessor level) {
            this.level = level;
        }

        @Override
        public void start() {
            events.add("start");
        }

        @Override
        public void shutdown() {
            events.add("shutdown");
        }

        @Override
        public void onChunkLoad(RPChunk chunk) {
            // chunkExists is read when the event arrives, so the line records whether the level
            // already tracked the chunk, ending in "tracked true" or "tracked false".
            events.add("load " + chunk.pos() + " tracked " + level.chunkExists(chunk.pos()));
        }

        @Override
        public void onChunkUnload(RPChunk chunk) {
            events.add("unload " + chunk.pos() + " tracked " + level.chunkExists(chunk.pos()));
        }

        @Override
        public RPLevelAccessor getLevel() {
            return level;
        }
    }

    /**
     * Adds no behaviour; as its own class, a lookup by FluidHandler.class tells it apart from
     * BlockHandler.
     */
    static class FluidHandler extends BlockHandler {
        FluidHandler(RPLevelAccessor level) {
            super(level);
        }
    }

    /**
     * Adds itself to its list when it runs, on whichever thread runs it.
     */
    static class Task implements PhysicsTask {
        final ChunkPos chunkPos;
        final int chunkSection;
        final boolean valid;
        final List<Task> ran;
        /**
         * Volatile so a test thread reading it sees the name written by the running thread.
         */
        volatile String thread;

        Task(ChunkPos chunkPos, int chunkSection, boolean valid, List<Task> ran) {
            this.chunkPos = chunkPos;
            this.chunkSection = chunkSection;
            this.valid = valid;
            this.ran = ran;
        }

        @Override
        public void run() {
            // Set before the add, so any task a reader finds in ran already has its thread name.
            thread = Thread.currentThread().getName();
            ran.add(this);
        }

        @Override
        public PhysicsCategory getCategory() {
            return PhysicsCategory.BLOCK;
        }

        @Override
        public ChunkPos chunkPos() {
            return chunkPos;
        }

        @Override
        public int chunkSection() {
            return chunkSection;
        }

        @Override
        public boolean preValidate() {
            // Returns the constructor's flag, so each test chooses whether a task passes
            // validation.
            return valid;
        }
    }
}

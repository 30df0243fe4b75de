/*
 * Supplies a block physics plugin as another mod would: its catalog gives each state resolved for
 * minecraft:stone a definition of mass 2.5, and its handler factory accepts every level. For each
 * chunk load it hears of, Handler queues one WeighTask at NORMAL priority for the block weighedPos
 * picks. A worker later runs that task, which asks the level's physics for the block's weight and
 * prints it with the thread's name. Handler and its tasks share the one RPLevelAccessor the
 * factory was given, while start, shutdown and chunk unloads only print.
 */
package alnetro.realisticphysics.example;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import alnetro.realisticphysics.internal.RPBlockPhysicsPlugin;
import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalogFactory;
import alnetro.realisticphysics.internal.level.chunk.RPChunk;
import alnetro.realisticphysics.internal.physics.PhysicsCategory;
import alnetro.realisticphysics.internal.physics.PhysicsHandler;
import alnetro.realisticphysics.internal.physics.PhysicsHandlerFactory;
import alnetro.realisticphysics.internal.physics.task.PhysicsTask;
import alnetro.realisticphysics.internal.physics.task.TaskPriority;
import alnetro.realisticphysics.internal.util.BlockResolver;

/**
 * A block physics plugin as another mod would supply it: stone has a mass of 2.5, and each chunk
 * gets one task that weighs the block at {@link #weighedPos}.
 */
public class ExampleBlockPhysicsPlugin implements RPBlockPhysicsPlugin {

    /**
     * A definition whose physics() returns a Physics whose mass() is 2.5; every stone state shares
     * this one instance.
     */
    private static final BlockDefinition STONE = () -> () -> 2.5;

    /**
     * The block a chunk's task weighs: at the chunk's centre, at y 64.
     */
    static BlockPos weighedPos(ChunkPos chunk) {
        // Multiplies f_45578_ and f_45579_ by 16 and adds 8 to each, so for f_45578_ = 1 and
        // f_45579_ = -1 the block is (24, 64, -8).
        return new BlockPos(chunk.f_45578_ * 16 + 8, 64, chunk.f_45579_ * 16 + 8);
    }

    @Override
    public PhysicsHandlerFactory physicsHandlerFactory() {
        return new PhysicsHandlerFactory() {
            @Override
            public PhysicsHandler create(Level level, RPLevelAccessor rpLevel) {
                return new Handler(rpLevel);
            }

            @Override
            public boolean isLevelSupported(Level level) {
                // Every level this is asked about gets a Handler of its own.
                return true;
            }
        };
    }

    @Override
    public BlockDefinitionCatalogFactory blockCatalogFactory() {
        // The level is ignored, so each level gets an equal catalog: the name "stone" maps to
        // STONE, and each state BlockResolver finds for minecraft:stone maps to that name. If the
        // block is not registered when this runs, the resolved set is empty and no state gets a
        // definition. toMap would throw on a repeated key, which a Set cannot hold.
        return level -> new BlockDefinitionCatalog(Map.of("stone", STONE),
                BlockResolver.resolveStates(Set.of("minecraft:stone")).stream()
                        .collect(Collectors.toMap(Function.identity(), state -> "stone")));
    }

    public static class Handler implements PhysicsHandler {

        private final RPLevelAccessor level;

        Handler(RPLevelAccessor level) {
            this.level = level;
        }

        @Override
        public void start() {
            System.out.println("Example handler started for " + level.dimensionType().location());
        }

        @Override
        public void shutdown() {
            System.out.println("Example handler shut down for " + level.dimensionType().location());
        }

        @Override
        public void onChunkLoad(RPChunk chunk) {
            BlockPos pos = weighedPos(chunk.pos());
            // Queues one WeighTask at NORMAL for the block weighedPos picks, carrying that block's
            // section index as read from the chunk.
            level.taskManager().addTask(new WeighTask(level, pos, chunk.getSectionIndex(pos)), TaskPriority.NORMAL);
        }

        @Override
        public void onChunkUnload(RPChunk chunk) {
            // Only prints: a task still queued for this chunk stays in its queue, where its
            // preValidate answers false once the chunk is no longer tracked.
            System.out.println("Example handler told chunk " + chunk.pos() + " unloaded");
        }

        @Override
        public RPLevelAccessor getLevel() {
            return level;
        }
    }

    record WeighTask(RPLevelAccessor level, BlockPos pos, int chunkSection) implements PhysicsTask {

        @Override
        public void run() {
            // The weight comes from the level's physics for the block context at pos; with the
            // mass of 2.5 and a gravity of 9.78 it would print 24.450.
            double weight = level.physics().getBlockWeight(level.getBlockContext(pos));
            System.out.printf("[%s] chunk %s: block at %s weighs %.3f%n",
                    Thread.currentThread().getName(), chunkPos(), pos, weight);
        }

        @Override
        public PhysicsCategory getCategory() {
            return PhysicsCategory.BLOCK;
        }

        @Override
        public ChunkPos chunkPos() {
            // Derived from pos, so it names the chunk weighedPos started from: block (24, 64, -8)
            // gives chunk (1, -1).
            return new ChunkPos(pos);
        }

        @Override
        public boolean preValidate() {
            // Answers false once the level is unloaded or the chunk is no longer tracked, as after
            // onChunkUnload.
            return !level.isUnloaded() && level.chunkExists(chunkPos());
        }
    }
}

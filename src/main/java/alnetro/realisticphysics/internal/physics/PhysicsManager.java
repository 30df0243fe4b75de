/*
 * Tracks each loaded server level and drives physics for it from Forge events. When a level loads,
 * it builds the level's physics catalogs, a chunk container, the level wrapper and one handler
 * from each factory that supports the level, storing them together under the game level. Chunk
 * load and unload events keep the container in step and are forwarded to that level's handlers.
 * Each server tick runs the shared task executor first and then every level's task manager. Level
 * unload shuts the handlers down and drops the entry, while server stop marks levels unloaded and
 * swaps in a fresh executor.
 */
package alnetro.realisticphysics.internal.physics;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.RPBlockPhysicsPlugin;
import alnetro.realisticphysics.internal.RPFluidPhysicsPlugin;
import alnetro.realisticphysics.internal.config.MainConfig;
import alnetro.realisticphysics.internal.level.LevelPhysics;
import alnetro.realisticphysics.internal.level.RPLevel;
import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.RPLevelPhysics;
import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;
import alnetro.realisticphysics.internal.level.chunk.RPChunk;
import alnetro.realisticphysics.internal.level.chunk.RPChunkContainer;
import alnetro.realisticphysics.internal.physics.task.ConcurrentPhysicsTaskExecutor;
import alnetro.realisticphysics.internal.physics.task.TaskManager;
import alnetro.realisticphysics.internal.util.CollectionUtil;
import alnetro.realisticphysics.internal.util.logging.ModLogger;

public class PhysicsManager implements PhysicsManagerAccessor {

    private static final ModLogger LOGGER = RealisticPhysics.getLogger();
    /**
     * Chunks at most this many chunks from a player, measured as the larger of the two coordinate
     * differences, count as HIGH priority.
     */
    private static final int CHUNK_HIGH_PRIORITY_RANGE = 1;

    /**
     * Not final because onServerStopping replaces it with a new executor after shutting the old
     * one down.
     */
    private ConcurrentPhysicsTaskExecutor taskExecutor;

    private final RPLevelPhysicsFactory levelPhysicsFactory;
    private final Collection<PhysicsHandlerFactory> physicsHandlerFactories;

    /**
     * One entry per tracked level in load order; ticking iterates the entries in that order.
     */
    private final LinkedHashMap<LevelAccessor, PhysicsHandlerCollection> physicsHandlers =
            new LinkedHashMap<>();

    public PhysicsManager(RPBlockPhysicsPlugin blockPhysicsPlugin, RPFluidPhysicsPlugin fluidPhysicsPlugin) {
        this.levelPhysicsFactory =
                new RPLevelPhysicsFactory(blockPhysicsPlugin.blockCatalogFactory(),
                        fluidPhysicsPlugin.fluidCatalogFactory());

        // The block and fluid plugins each contribute one handler factory, and loadLevel asks each
        // one whether it supports a level.
        this.physicsHandlerFactories = CollectionUtil.setOf(
                blockPhysicsPlugin.physicsHandlerFactory(),
                fluidPhysicsPlugin.physicsHandlerFactory()
        );

        this.taskExecutor = new ConcurrentPhysicsTaskExecutor(this);

        // Registration comes last, so the @SubscribeEvent methods below only receive events once
        // every field is set.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public Optional<LevelPhysics> findLevelPhysics(Level level) {
        // Scans the keys and matches by reference, so only the very level instance that was loaded
        // is found.
        for (LevelAccessor physicsLevel : this.physicsHandlers.keySet()) {
            if (physicsLevel == level) {
                return Optional.of(this.physicsHandlers.get(physicsLevel).trackedLevel.level().physics());
            }
        }

        return Optional.empty();
    }

    @Override
    public Set<RPLevelAccessor> trackedLevels() {
        return this.physicsHandlers.values().stream()
                .map(collection -> collection.trackedLevel.level)
                .collect(Collectors.toSet());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends PhysicsHandler> Optional<T> findPhysicsHandler(Class<? extends T> classType, Level level) {
        // Only the exact runtime class matches, so a handler whose class is a subclass of
        // classType is not returned; the first match in the level's handler list wins.
        PhysicsHandlerCollection handlers = this.physicsHandlers.get(level);

        if (handlers == null) {
            return Optional.empty();
        }

        for (PhysicsHandler handler : handlers.physicsHandlers()) {
            if (handler.getClass().equals(classType)) {
                return Optional.of((T) handler);
            }
        }

        return Optional.empty();
    }

    @Override
    public ChunkPriority getChunkPriority(RPLevelAccessor level, ChunkPos pos) {
        MainConfig.Model config = RealisticPhysics.configManager().getConfig().main();
        // -1 means no player has been seen yet, so a level with no players yields NONE.
        int minDist = -1;

        for (Player player : level.players()) {
            ChunkPos playerPos = player.m_146902_();
            // Distance is the larger of the two coordinate differences, so a chunk 3 away along
            // one axis and 2 along the other is at distance 3.
            int dist = Math.max(Math.abs(pos.f_45578_ - playerPos.f_45578_), Math.abs(pos.f_45579_ - playerPos.f_45579_));

            if (dist < minDist || minDist == -1) {
                minDist = dist;
            }
        }

        // With an update range of 4, distance 0 or 1 is HIGH, 2 to 4 is LOW and 5 or more is NONE.
        if (minDist != -1 && minDist <= config.performance().chunkUpdateRange()) {
            if (minDist > CHUNK_HIGH_PRIORITY_RANGE) {
                return ChunkPriority.LOW;
            } else {
                return ChunkPriority.HIGH;
            }
        } else {
            return ChunkPriority.NONE;
        }
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        for (PhysicsHandlerCollection collection : this.physicsHandlers.values()) {
            // Every tracked level is marked unloaded before the executor stops, but entries stay
            // in the map; only onLevelUnload removes them.
            collection.trackedLevel.level.setUnloaded();
        }

        this.taskExecutor.shutdown();
        // A new executor is created so that ticks after a later server start have one to run.
        this.taskExecutor = new ConcurrentPhysicsTaskExecutor(this);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The shared executor runs before the per-level task managers, which tick in level load
        // order.
        this.taskExecutor.tick();

        for (PhysicsHandlerCollection collection : this.physicsHandlers.values()) {
            collection.trackedLevel.taskManager.tick();
        }
    }

    @SubscribeEvent
    public void onLevelLoad(LevelEvent.Load event) {
        // Client levels and anything that is not a ServerLevel are ignored here and in the chunk
        // handlers.
        if (!this.isServerLevel(event.getLevel())) {
            return;
        }

        this.loadLevel((Level) event.getLevel());
    }

    @SubscribeEvent
    public void onLevelUnload(LevelEvent.Unload event) {
        if (!this.isServerLevel(event.getLevel())) {
            return;
        }

        var level = findTrackedLevel(event.getLevel());

        if (level == null) {
            return;
        }

        // The level is marked unloaded before its handlers shut down.
        level.level.setUnloaded();

        var handlers = this.physicsHandlers.get(event.getLevel());
        if (handlers == null) return;

        for (PhysicsHandler handler : handlers.physicsHandlers) {
            handler.shutdown();
        }

        // Once the entry is removed, a later chunk load event for this level would track it again
        // through onChunkLoad.
        this.physicsHandlers.remove(event.getLevel());
    }

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        if (!this.isServerLevel(event.getLevel())) {
            return;
        }

        Level mcLevel = (Level) event.getLevel();
        TrackedLevel level = this.findTrackedLevel(event.getLevel());

        // A chunk can arrive for a level that is not yet tracked; the level is then loaded on the
        // spot so the chunk still reaches the handlers.
        if (level == null) {
            level = this.loadLevel(mcLevel);
            LOGGER.warn("Level null when loading chunk at '{}' for dimension '{}'.", event.getChunk().m_7697_(),
                    mcLevel.m_220362_().m_135782_());
        }

        // Each load wraps the event's chunk anew and replaces any wrapper already stored at the
        // same position.
        RPChunk chunk = new RPChunk(event.getChunk(), level.level.physics());

        level.chunkContainer().addChunk(chunk);

        // An entry exists here because either loadLevel above or an earlier load stored one for
        // this level.
        PhysicsHandlerCollection handlers = this.physicsHandlers.get(mcLevel);

        for (PhysicsHandler handler : handlers.physicsHandlers()) {
            handler.onChunkLoad(chunk);
        }
    }

    @SubscribeEvent
    public void onChunkUnload(ChunkEvent.Unload event) {
        if (!this.isServerLevel(event.getLevel())) {
            return;
        }

        Level mcLevel = (Level) event.getLevel();
        TrackedLevel level = this.findTrackedLevel(event.getLevel());

        // Chunks of untracked levels are skipped with a warning instead of creating the level.
        if (level == null) {
            LOGGER.warn("Level null when loading chunk at '{}' for dimension '{}'.", event.getChunk().m_7697_(),
                    mcLevel.m_220362_().m_135782_());
            return;
        }

        // getChunk would load a chunk that is not tracked, so its existence is checked first.
        RPChunk chunk = level.chunkContainer().chunkExists(event.getChunk().m_7697_())
                ? level.chunkContainer().getChunk(event.getChunk().m_7697_()) : null;

        if (chunk == null) {
            return;
        }

        // The chunk leaves the container before the handlers are told, so during their
        // onChunkUnload the container no longer holds it.
        level.chunkContainer().removeChunk(event.getChunk().m_7697_());

        PhysicsHandlerCollection handlers = this.physicsHandlers.get(mcLevel);

        for (PhysicsHandler handler : handlers.physicsHandlers()) {
            handler.onChunkUnload(chunk);
        }
    }

    /**
     * A level already in the map returns its existing TrackedLevel, without creating catalogs or
     * handlers again.
     */
    private TrackedLevel loadLevel(Level level) {
        if (this.physicsHandlers.containsKey(level)) {
            return this.physicsHandlers.get(level).trackedLevel;
        }

        // The physics catalogs are created first because both the chunk container and the level
        // wrapper take them.
        RPLevelPhysics physics = this.levelPhysicsFactory.create(level);
        var chunkContainer = new RPChunkContainer(level, physics);
        var rpLevel = new RPLevel(level, chunkContainer, physics);
        Collection<PhysicsHandler> handlers = new ArrayList<>();

        for (PhysicsHandlerFactory factory : this.physicsHandlerFactories) {
            if (factory.isLevelSupported(level)) {
                handlers.add(factory.create(level, rpLevel));
            }
        }

        var trackedLevel = new TrackedLevel(rpLevel, chunkContainer, rpLevel.taskManager());
        // The handler list is frozen as an immutable copy in factory order, and the handlers are
        // started only after the entry is stored, so a lookup through this manager during start
        // finds the level.
        this.physicsHandlers.put(level, new PhysicsHandlerCollection(trackedLevel, ImmutableList.copyOf(handlers)));

        if (!handlers.isEmpty()) {
            handlers.forEach(PhysicsHandler::start);
        }

        return trackedLevel;
    }

    @Nullable
    private TrackedLevel findTrackedLevel(LevelAccessor level) {
        PhysicsHandlerCollection handlers = this.physicsHandlers.get(level);

        if (handlers == null) {
            return null;
        }

        return handlers.trackedLevel;
    }

    private boolean isServerLevel(LevelAccessor level) {
        // Both checks must pass: the level's m_5776_ result must be false and the level must be a
        // ServerLevel instance.
        return !level.m_5776_() && level instanceof ServerLevel;
    }

    /**
     * Pairs a level's tracked state with the handlers created for it, so all per-level data sits
     * under one map key.
     */
    record PhysicsHandlerCollection(TrackedLevel trackedLevel, ImmutableList<PhysicsHandler> physicsHandlers) {}
    /**
     * The level wrapper, its chunk container and its task manager, taken from the wrapper when the
     * level is loaded.
     */
    record TrackedLevel(RPLevel level, RPChunkContainer chunkContainer, TaskManager taskManager) {}
}

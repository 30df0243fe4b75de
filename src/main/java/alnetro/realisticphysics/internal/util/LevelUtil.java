package alnetro.realisticphysics.internal.util;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Half;

import alnetro.realisticphysics.internal.level.RPLevelAccessor;

public class LevelUtil {

    /**
     * Returns the {@link BlockPos} of all the blocks surrounding the specified
     * position with the specified radius.
     *
     * @param pos    The position to get the neighbouring blocks of.
     * @param radius The radius around the position.
     * @return The positions surrounding the specified position, excluding the position itself
     */
    public static BlockPos[] getSurroundingBlocks(BlockPos pos, int radius) {

        // The array is a cube of side 2r+1 minus the centre: radius 1 gives 26 slots, radius 2
        // gives 124, and radius 0 gives an empty array. Any negative radius gives a negative
        // length and the allocation throws.
        BlockPos[] blockNeighbours = new BlockPos[(int) Math.pow(radius * 2 + 1, 3) - 1];
        int addIndex = 0;

        // Positions are filled in y, then x, then z order. Skipping the centre keeps addIndex
        // exactly one short of the cube size, so every slot is filled.
        for (int y = pos.m_123342_() - radius; y <= pos.m_123342_() + radius; y++) {
            for (int x = pos.m_123341_() - radius; x <= pos.m_123341_() + radius; x++) {
                for (int z = pos.m_123343_() - radius; z <= pos.m_123343_() + radius; z++) {
                    BlockPos neighbour = new BlockPos(x, y, z);

                    if (neighbour.equals(pos))
                        continue;

                    blockNeighbours[addIndex] = neighbour;
                    addIndex++;
                }
            }
        }

        return blockNeighbours;
    }

    /**
     * Iterates through all chunks surrounding a player within a specified distance
     * and applies a function to each chunk. The iteration proceeds in layers,
     * starting from the chunk at the player's current position and expanding
     * outward until the specified distance is reached. If the function returns
     * {@code false} for any chunk, the iteration stops immediately.
     *
     * @param player the player whose surrounding chunks will be iterated over
     * @param dist   the distance from the player to consider for iteration, where
     *               {@code 0} is the player's current chunk, {@code 1} is the
     *               surrounding layer of chunks, and so on
     * @param func   the function to apply to each {@link ChunkPos}. The function
     *               should return {@code true} to continue iteration, or
     *               {@code false} to stop
     * @return {@code true} if the iteration completes without the function
     *         returning {@code false}; {@code false} if the function returns
     *         {@code false} for any chunk
     */
    public static boolean iterateSurroundingPlayerChunks(Player player, int dist, Function<ChunkPos, Boolean> func) {

        ChunkPos chunkPos = new ChunkPos(player.m_20183_());

        // Layer i holds 8i chunks, or one chunk for i = 0, so dist d visits (2d+1)^2 chunks in
        // total; for example, d = 1 visits 9. A negative dist visits nothing and returns true. The
        // player's chunk is read once, before iterating.
        for (int i = 0; i <= dist; i++) {
            for (int x = chunkPos.f_45578_ - i; x <= chunkPos.f_45578_ + i; x++) {

                // Ensures that the loop iterates through all values if x == +/- i,
                // otherwise limits the z values to the edges of the current layer
                // so that chunks of inner layers are not visited again.
                int incZ = (x == chunkPos.f_45578_ - i || x == chunkPos.f_45578_ + i) ? 1 : (i * 2);

                for (int z = chunkPos.f_45579_ - i; z <= chunkPos.f_45579_ + i; z += incZ) {
                    ChunkPos pos = new ChunkPos(x, z);

                    if (!func.apply(pos))
                        return false;
                }
            }
        }

        return true;
    }

    /**
     * Calculates the nearest chunk distance from a given position to any player
     * in the specified level.
     *
     * @param level the level accessor containing players
     * @param pos   the chunk position to calculate the distance from
     * @return the smallest chunk distance to any player, or -1 if no players are found
     */
    public static int getNearestPlayerChunkDistance(RPLevelAccessor level, ChunkPos pos) {

        // -1 means no player has been seen yet. The nearest == -1 test is what lets the first
        // player replace it, since no distance is below -1. On ties the earlier player is kept.
        int nearest = -1;

        for (Player player : level.players()) {
            ChunkPos chunkPos = new ChunkPos(player.m_20183_());
            int dist = VecUtil.getChessboardDistance(chunkPos, pos);

            if (nearest == -1 || dist < nearest) {
                nearest = dist;
            }
        }

        return nearest;
    }

    /**
     * Compares block positions, so range counts blocks, while isAnyPlayerWithinChunkRange compares
     * chunk positions. Both return false when the level has no players.
     */
    public static boolean isAnyPlayerWithinChessboardDistance(RPLevelAccessor level, BlockPos pos, int range) {

        for (Player player : level.players()) {
            if (VecUtil.withinChessboardDistance(pos, player.m_20183_(), range))
                return true;
        }

        return false;
    }

    public static boolean isAnyPlayerWithinChunkRange(RPLevelAccessor level, ChunkPos pos, int range) {

        for (Player player : level.players()) {
            ChunkPos chunkPos = new ChunkPos(player.m_20183_());

            if (VecUtil.withinChessboardDistance(chunkPos, pos, range))
                return true;
        }

        return false;
    }

    /**
     * Determines the orientation of a block based on its state properties.
     * <p>
     * The method checks the block state for three directional facing
     * properties in a fixed order. The value of the first property present
     * on the block state is returned.
     * If none of these properties are found, the provided default direction
     * is returned.
     * </p>
     *
     * @param blockState   The {@link BlockState} of the block.
     * @param defaultValue The default direction to use if no relevant property is
     *                     found.
     * @return The {@link Direction} representing the block's orientation.
     */
    public static Direction getBlockOrientationOrDefault(BlockState blockState, Direction defaultValue) {

        // The first present property wins, so reordering these checks changes the result for
        // states that carry more than one of them.
        if (blockState.m_61138_(BlockStateProperties.f_61374_))
            return blockState.m_61143_(BlockStateProperties.f_61374_);

        if (blockState.m_61138_(BlockStateProperties.f_61372_))
            return blockState.m_61143_(BlockStateProperties.f_61372_);

        if (blockState.m_61138_(BlockStateProperties.f_61373_))
            return blockState.m_61143_(BlockStateProperties.f_61373_);

        return defaultValue;
    }

    /**
     * f_61402_ takes precedence over f_61397_. A slab value of DOUBLE is reported as BOTTOM.
     */
    public static Half getBlockHalfOrDefault(BlockState blockState, Half defaultValue) {
        if (blockState.m_61138_(BlockStateProperties.f_61402_))
            return blockState.m_61143_(BlockStateProperties.f_61402_);

        if (blockState.m_61138_(BlockStateProperties.f_61397_))
            return switch (blockState.m_61143_(BlockStateProperties.f_61397_)) {
                case TOP -> Half.TOP;
                case BOTTOM, DOUBLE -> Half.BOTTOM;
            };

        return defaultValue;
    }

    /**
     * Retrieves the orientation of the block at the given position in the level.
     * <p>
     * This method is a convenience wrapper for
     * {@link #getBlockOrientationOrDefault(BlockState, Direction)}, which
     * determines
     * the block's directional orientation based on its properties.
     * </p>
     *
     * @param level        The {@link Level} instance where the block is located.
     * @param blockPos     The {@link BlockPos} of the block in the level.
     * @param defaultValue The default direction to use if no relevant property is
     *                     found.
     * @return The {@link Direction} representing the block's orientation.
     */
    public static Direction getBlockOrientationOrDefault(Level level, BlockPos blockPos, Direction defaultValue) {
        return getBlockOrientationOrDefault(level.m_8055_(blockPos), defaultValue);
    }

}

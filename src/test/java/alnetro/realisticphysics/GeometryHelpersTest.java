/*
 * Checks the geometry helpers with worked numbers. It covers LevelUtil's neighbour blocks, its
 * ring-by-ring walk of the chunks around a player and its player distance queries. It also covers
 * the orientation and half read from block states, turns relative to a facing, the extended
 * directions, box sizes and chessboard distances. Each test builds its own blocks, states and
 * level, so none depends on another.
 */
package alnetro.realisticphysics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.math.Vector3d;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;

import org.junit.jupiter.api.Test;

import alnetro.realisticphysics.internal.level.RPLevel;
import alnetro.realisticphysics.internal.level.chunk.RPChunkContainer;
import alnetro.realisticphysics.internal.util.AABBHelper;
import alnetro.realisticphysics.internal.util.DirectionHelper;
import alnetro.realisticphysics.internal.util.ExtendedDirection;
import alnetro.realisticphysics.internal.util.LevelUtil;
import alnetro.realisticphysics.internal.util.VecUtil;

class GeometryHelpersTest {

    @Test
    void levelUtilFindsTheBlocksChunksAndPlayersAroundAPosition() {
        BlockPos centre = new BlockPos(5, 70, -3);
        // Radius 1 gives the 3 × 3 × 3 cube less its centre: 26 blocks, all distinct and each one
        // step away by chessboard distance.
        BlockPos[] around = LevelUtil.getSurroundingBlocks(centre, 1);
        assertEquals(26, around.length);
        assertEquals(26, Set.of(around).size());
        for (BlockPos pos : around) {
            assertEquals(1, VecUtil.getChessboardDistance(centre, pos));
        }

        Player player = new Player(new BlockPos(40, 70, -3));
        List<ChunkPos> walked = new ArrayList<>();
        // The player at block (40, 70, -3) stands in chunk (2, -1), since 40 >> 4 = 2 and -3 >> 4
        // = -1. Radius 2 covers 5 × 5 = 25 chunks, each visited once, and true comes back when the
        // callback never stops the walk.
        assertTrue(LevelUtil.iterateSurroundingPlayerChunks(player, 2, walked::add));
        assertEquals(25, new HashSet<>(walked).size());
        assertEquals(25, walked.size());
        for (int i = 0; i < walked.size(); i++) {
            int layer = walked.get(i).m_45594_(new ChunkPos(2, -1));
            // The walk goes ring by ring: index 0 is the player's chunk, indexes 1 to 8 the 3 × 3
            // ring less its centre, and 9 to 24 the sixteen chunks of the 5 × 5 ring.
            assertEquals(i == 0 ? 0 : i < 9 ? 1 : 2, layer);
        }
        List<ChunkPos> stopped = new ArrayList<>();
        // The callback answers false on its third call, when the size reaches 3, so the walk stops
        // there and returns false.
        assertFalse(LevelUtil.iterateSurroundingPlayerChunks(player, 2, pos -> stopped.add(pos) && stopped.size() < 3));
        assertEquals(3, stopped.size());

        ServerLevel mcLevel = new ServerLevel(new ResourceLocation("minecraft", "overworld"), new DimensionType(-64, 384, false));
        RPLevel level = new RPLevel(mcLevel, new RPChunkContainer(mcLevel, null), null);
        // With no players the distance is -1 and no range holds, however large.
        assertEquals(-1, LevelUtil.getNearestPlayerChunkDistance(level, new ChunkPos(0, 0)));
        assertFalse(LevelUtil.isAnyPlayerWithinChunkRange(level, new ChunkPos(0, 0), 100));
        mcLevel.m_6907_().add(player);
        // The chunk nearest to (0, 0) is the first player's chunk (2, -1), two away; the second
        // player, at z 100, stands in chunk (0, 6).
        mcLevel.m_6907_().add(new Player(new BlockPos(0, 0, 100)));
        assertEquals(2, LevelUtil.getNearestPlayerChunkDistance(level, new ChunkPos(0, 0)));
        assertTrue(LevelUtil.isAnyPlayerWithinChunkRange(level, new ChunkPos(0, 0), 2));
        assertFalse(LevelUtil.isAnyPlayerWithinChunkRange(level, new ChunkPos(0, 0), 1));
        // These distances are measured to the player at (0, 0, 100): z 90 is 10 away and within
        // 10, while z 89 is 11 away and not, so the bound is inclusive.
        assertTrue(LevelUtil.isAnyPlayerWithinChessboardDistance(level, new BlockPos(0, 0, 90), 10));
        assertFalse(LevelUtil.isAnyPlayerWithinChessboardDistance(level, new BlockPos(0, 0, 89), 10));
    }

    @Test
    void orientationAndHalfComeFromTheFirstPropertyPresent() {
        // Both properties hold a direction; EAST wins because the first property present is read,
        // not the UP of the second.
        BlockState facingEastAndUp = state(new Block(BlockStateProperties.f_61374_, BlockStateProperties.f_61372_),
                BlockStateProperties.f_61374_, Direction.EAST, BlockStateProperties.f_61372_, Direction.UP);
        assertSame(Direction.EAST, LevelUtil.getBlockOrientationOrDefault(facingEastAndUp, Direction.NORTH));
        // The state helper takes two pairs, so the same property is given twice with the same
        // value.
        BlockState hopperDown = state(new Block(BlockStateProperties.f_61373_),
                BlockStateProperties.f_61373_, Direction.DOWN, BlockStateProperties.f_61373_, Direction.DOWN);
        assertSame(Direction.DOWN, LevelUtil.getBlockOrientationOrDefault(hopperDown, Direction.NORTH));
        // A block with no properties has nothing to read, so the default comes back.
        BlockState plain = TestPlugins.state(new Block());
        assertSame(Direction.NORTH, LevelUtil.getBlockOrientationOrDefault(plain, Direction.NORTH));

        Block halfAndSlab = new Block(BlockStateProperties.f_61402_, BlockStateProperties.f_61397_);
        // A half property outranks a slab type: TOP is read though the slab type says BOTTOM.
        assertSame(Half.TOP, LevelUtil.getBlockHalfOrDefault(state(halfAndSlab,
                BlockStateProperties.f_61402_, Half.TOP, BlockStateProperties.f_61397_, SlabType.BOTTOM), Half.BOTTOM));
        Block slab = new Block(BlockStateProperties.f_61397_);
        assertSame(Half.TOP, LevelUtil.getBlockHalfOrDefault(state(slab,
                BlockStateProperties.f_61397_, SlabType.TOP, BlockStateProperties.f_61397_, SlabType.TOP), Half.BOTTOM));
        // A double slab counts as BOTTOM, even when TOP is the default offered.
        assertSame(Half.BOTTOM, LevelUtil.getBlockHalfOrDefault(state(slab,
                BlockStateProperties.f_61397_, SlabType.DOUBLE, BlockStateProperties.f_61397_, SlabType.DOUBLE), Half.TOP));
        assertSame(Half.TOP, LevelUtil.getBlockHalfOrDefault(plain, Half.TOP));
    }

    @Test
    void directionHelperTurnsRelativeToAFacing() {
        // Facing EAST turns each horizontal direction a quarter clockwise: NORTH to EAST, EAST to
        // SOUTH, SOUTH to WEST and WEST to NORTH.
        assertSame(Direction.EAST, DirectionHelper.getRelativeDirection(Direction.EAST, Direction.NORTH));
        assertSame(Direction.WEST, DirectionHelper.getRelativeDirection(Direction.EAST, Direction.SOUTH));
        assertSame(Direction.SOUTH, DirectionHelper.getRelativeDirection(Direction.EAST, Direction.EAST));
        assertSame(Direction.NORTH, DirectionHelper.getRelativeDirection(Direction.EAST, Direction.WEST));
        // Facing UP leaves SOUTH as it is, while asking NORTH for UP throws.
        assertSame(Direction.SOUTH, DirectionHelper.getRelativeDirection(Direction.UP, Direction.SOUTH));
        assertThrows(IllegalArgumentException.class, () -> DirectionHelper.getRelativeDirection(Direction.NORTH, Direction.UP));

        // A positive z step is SOUTH; choose picks the x, y or z argument by axis, for doubles and
        // ints alike.
        assertSame(Direction.SOUTH, DirectionHelper.fromDelta(new Vec3i(0, 0, 1)));
        assertEquals(2.0, DirectionHelper.choose(1.0, 2.0, 3.0, Direction.Axis.Y));
        assertEquals(3.0, DirectionHelper.choose(1, 2, 3, Direction.Axis.Z));
    }

    @Test
    void extendedDirectionsCoverAllTwentySixNeighbours() {
        for (ExtendedDirection direction : ExtendedDirection.values()) {
            Vec3i normal = direction.getNormal();
            Vec3i opposite = direction.getOpposite().getNormal();
            // For every value, the opposite's normal is the normal negated, and fromDelta maps the
            // normal back to the same value.
            assertEquals(new Vec3i(-normal.m_123341_(), -normal.m_123342_(), -normal.m_123343_()), opposite);
            assertSame(direction, ExtendedDirection.fromDelta(normal));
        }
        // A zero step and a step of two along one axis are not neighbours, so both give null.
        assertNull(ExtendedDirection.fromDelta(0, 0, 0));
        assertNull(ExtendedDirection.fromDelta(2, 0, 0));
        assertSame(ExtendedDirection.UP, ExtendedDirection.from3DDataValue(27));
        assertSame(ExtendedDirection.SOUTH, ExtendedDirection.from3DDataValue(-3));
        for (Direction direction : Direction.values()) {
            // Every standard direction survives the round trip through ExtendedDirection.
            assertSame(direction, ExtendedDirection.of(direction).asStandardDirection());
        }
        assertSame(ExtendedDirection.Axis.XZ, ExtendedDirection.Axis.byName("xz"));
        // byName matches the lowercase name and gives null for an unknown one.
        assertNull(ExtendedDirection.Axis.byName("w"));
    }

    @Test
    void boxesAndVectorsMeasureByAxisAndChessboardDistance() {
        AABB box = new AABB(1, 2, 3, 4, 6, 11);
        // Sizes are max minus min on each axis: 4 - 1 = 3, 6 - 2 = 4 and 11 - 3 = 8.
        assertEquals(3, AABBHelper.getXSize(box));
        assertEquals(4, AABBHelper.getYSize(box));
        assertEquals(8, AABBHelper.getZSize(box));
        assertEquals(6, AABBHelper.getMaxBounds(box, Direction.Axis.Y));
        assertEquals(3, AABBHelper.getMinBounds(box, Direction.Axis.Z));

        // Chessboard distance is the largest absolute axis difference: max(3, 5, 1) = 5, then 2.5,
        // and max(3, 4) = 4 for the Vec2 pair.
        assertEquals(5, VecUtil.getChessboardDistance(new Vec3i(0, 0, 0), new Vec3i(3, -5, 1)));
        assertEquals(2.5, VecUtil.getChessboardDistance(new Vector3d(0, 0, 0), new Vector3d(1, -2.5, 2)));
        assertEquals(4, VecUtil.getChessboardDistance(new Vec2(0, 1), new Vec2(-3, 5)));
        // withinChessboardDistance includes the bound: a distance of 2 passes for 2, while 2.5
        // does not.
        assertTrue(VecUtil.withinChessboardDistance(new ChunkPos(0, 0), new ChunkPos(2, -2), 2));
        assertFalse(VecUtil.withinChessboardDistance(new Vector3d(0, 0, 0), new Vector3d(0, 0, 2.5), 2));
        assertTrue(VecUtil.withinChessboardDistance(new Vec2(0, 0), new Vec2(2, 0), 2));
    }

    /**
     * The state of the block whose two properties hold the two values.
     */
    private static <A extends Comparable<A>, B extends Comparable<B>> BlockState state(Block block,
            Property<A> first, A firstValue, Property<B> second, B secondValue) {
        // Compares values with ==, which holds for the enum constants passed here; orElseThrow
        // fails the test if no state holds both values.
        return block.m_49965_().m_61056_().stream()
                .filter(s -> s.m_61143_(first) == firstValue && s.m_61143_(second) == secondValue)
                .findFirst().orElseThrow();
    }
}

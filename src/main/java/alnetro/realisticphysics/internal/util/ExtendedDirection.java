/*
 * Models the 26 unit offsets from a block to its face, edge and corner neighbours, each with a
 * normal vector, a lowercase name, an axis group and the data value of its opposite. Lookups run
 * through static arrays: from3DDataValue indexes BY_3D_DATA, getOpposite feeds the stored opposite
 * value back into it, and of and fromDelta scan VALUES by name or by normal. The nested Axis
 * groups constants by which standard axes their normal moves along.
 */
package alnetro.realisticphysics.internal.util;

import java.util.Arrays;
import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;

public enum ExtendedDirection {

    /**
     * Each constant's first argument equals its declaration position, 0 to 25, and its second is
     * the first argument of the constant with the negated normal; for example NORTH_EAST (1,0,-1)
     * lists 9, which is SOUTH_WEST (-1,0,1).
     */
    DOWN(0, 1, "down", Axis.Y, new Vec3i(0, -1, 0)),
    UP(1, 0, "up", Axis.Y, new Vec3i(0, 1, 0)),
    NORTH(2, 3, "north", Axis.Z, new Vec3i(0, 0, -1)),
    SOUTH(3, 2, "south", Axis.Z, new Vec3i(0, 0, 1)),
    WEST(4, 5, "west", Axis.X, new Vec3i(-1, 0, 0)),
    EAST(5, 4, "east", Axis.X, new Vec3i(1, 0, 0)),
    NORTH_EAST(6, 9, "north_east", Axis.XZ, new Vec3i(1, 0, -1)),
    NORTH_WEST(7, 8, "north_west", Axis.XZ, new Vec3i(-1, 0, -1)),
    SOUTH_EAST(8, 7, "south_east", Axis.XZ, new Vec3i(1, 0, 1)),
    SOUTH_WEST(9, 6, "south_west", Axis.XZ, new Vec3i(-1, 0, 1)),
    UP_NORTH(10, 19, "up_north", Axis.YZ, new Vec3i(0, 1, -1)),
    UP_SOUTH(11, 18, "up_south", Axis.YZ, new Vec3i(0, 1, 1)),
    UP_EAST(12, 21, "up_east", Axis.XY, new Vec3i(1, 1, 0)),
    UP_WEST(13, 20, "up_west", Axis.XY, new Vec3i(-1, 1, 0)),
    UP_NORTH_EAST(14, 25, "up_north_east", Axis.XYZ, new Vec3i(1, 1, -1)),
    UP_NORTH_WEST(15, 24, "up_north_west", Axis.XYZ, new Vec3i(-1, 1, -1)),
    UP_SOUTH_EAST(16, 23, "up_south_east", Axis.XYZ, new Vec3i(1, 1, 1)),
    UP_SOUTH_WEST(17, 22, "up_south_west", Axis.XYZ, new Vec3i(-1, 1, 1)),
    DOWN_NORTH(18, 11, "down_north", Axis.YZ, new Vec3i(0, -1, -1)),
    DOWN_SOUTH(19, 10, "down_south", Axis.YZ, new Vec3i(0, -1, 1)),
    DOWN_EAST(20, 13, "down_east", Axis.XY, new Vec3i(1, -1, 0)),
    DOWN_WEST(21, 12, "down_west", Axis.XY, new Vec3i(-1, -1, 0)),
    DOWN_NORTH_EAST(22, 17, "down_north_east", Axis.XYZ, new Vec3i(1, -1, -1)),
    DOWN_NORTH_WEST(23, 16, "down_north_west", Axis.XYZ, new Vec3i(-1, -1, -1)),
    DOWN_SOUTH_EAST(24, 15, "down_south_east", Axis.XYZ, new Vec3i(1, -1, 1)),
    DOWN_SOUTH_WEST(25, 14, "down_south_west", Axis.XYZ, new Vec3i(-1, -1, 1));

    /**
     * Position of the constant in BY_3D_DATA, which is sorted by this value.
     */
    private final int data3d;
    private final int oppositeIndex;
    private final String name;
    private final Vec3i normal;
    private final ExtendedDirection.Axis axis;

    ExtendedDirection(int data3d, int oppositeIndex, String name, Axis axis, Vec3i normal) {
        this.data3d = data3d;
        this.oppositeIndex = oppositeIndex;
        this.name = name;
        this.axis = axis;
        this.normal = normal;
    }

    private static final ExtendedDirection[] VALUES = values();
    /**
     * The six face neighbours, each with one nonzero normal component; DIAGONAL_VALUES holds the
     * other 20, with two or three, so together they cover every constant.
     */
    public static final ExtendedDirection[] ADJACENT_VALUES = new ExtendedDirection[]{ UP, DOWN, EAST, WEST, NORTH, SOUTH };
    public static final ExtendedDirection[] DIAGONAL_VALUES = new ExtendedDirection[] {
            NORTH_EAST, NORTH_WEST, SOUTH_EAST, SOUTH_WEST,
            UP_NORTH, UP_SOUTH, UP_EAST, UP_WEST,
            UP_NORTH_EAST, UP_NORTH_WEST, UP_SOUTH_EAST, UP_SOUTH_WEST,
            DOWN_NORTH, DOWN_SOUTH, DOWN_EAST, DOWN_WEST,
            DOWN_NORTH_EAST, DOWN_NORTH_WEST, DOWN_SOUTH_EAST, DOWN_SOUTH_WEST,
    };

    public Direction asStandardDirection() {
        return Direction.m_122378_(
                getNormal().m_123341_(),
                getNormal().m_123342_(),
                getNormal().m_123343_()
        );
    }

    /**
     * Must stay below VALUES, because static fields initialise in textual order and VALUES would
     * still be null here otherwise. Because data values match declaration order, this array ends
     * up in the same order as VALUES.
     */
    private static final ExtendedDirection[] BY_3D_DATA = Arrays.stream(VALUES).sorted(Comparator.comparingInt(dir -> dir.data3d)).toArray(ExtendedDirection[]::new);

    /**
     * Get the Direction corresponding to the given 3D data value.
     */
    public static ExtendedDirection from3DDataValue(int dataValue) {
        // The data value is first reduced modulo the 26 entries and then passed through
        // Mth.m_14040_, so for example 27 and 1 share a remainder.
        return BY_3D_DATA[Mth.m_14040_(dataValue % BY_3D_DATA.length)];
    }

    public enum Axis implements StringRepresentable {
        X("x", Direction.Axis.X),
        Y("y", Direction.Axis.Y),
        Z("z", Direction.Axis.Z),
        XY("xy", Direction.Axis.X, Direction.Axis.Y),
        YZ("yz", Direction.Axis.Y, Direction.Axis.Z),
        XZ("xz", Direction.Axis.X, Direction.Axis.Z),
        XYZ("xyz", Direction.Axis.X, Direction.Axis.Y, Direction.Axis.Z);

        public static final ExtendedDirection.Axis[] VALUES = values();
        /**
         * Made from values(), so it covers all seven axis groups that byName can return.
         */
        public static final StringRepresentable.EnumCodec<ExtendedDirection.Axis> CODEC = StringRepresentable.m_216439_(ExtendedDirection.Axis::values);
        private final String name;
        private final Direction.Axis[] standardAxis;

        Axis(String name, Direction.Axis... standardAxis) {
            this.name = name;
            this.standardAxis = standardAxis;
        }

        @Nullable
        public static ExtendedDirection.Axis byName(String name) {
            return CODEC.m_216455_(name);
        }

        public String getName() {
            return name;
        }

        /**
         * XY and YZ count as vertical, XZ as horizontal, and XYZ as neither. isDiagonal covers all
         * four multi-axis values.
         */
        public boolean isVertical() {
            return this == Y || this == XY || this == YZ;
        }

        public boolean isHorizontal() {
            return this == X || this == Z || this == XZ;
        }

        public boolean isDiagonal() {
            return this == XY || this == YZ || this == XZ || this == XYZ;
        }

        @Override
        public String toString() {
            return name;
        }

        public String m_7912_() {
            return name;
        }

        /**
         * Lists the one to three standard axes the group spans, always in X, Y, Z order.
         */
        public Direction.Axis[] getStandardAxis() {
            return standardAxis;
        }
    }

    public ExtendedDirection getOpposite() {
        // Works because each oppositeIndex equals the data value of the reverse constant and
        // BY_3D_DATA is indexed by data value; UP_NORTH holds 19 and gets DOWN_SOUTH.
        return from3DDataValue(oppositeIndex);
    }

    public Vec3i getNormal() {
        return normal;
    }

    public static ExtendedDirection of(Direction direction) {
        for (ExtendedDirection dir : VALUES) {
            // Compares the lowercase name field with the string from direction.m_122433_(); if no
            // constant matches, a RuntimeException with no message is thrown.
            if (dir.name.equals(direction.m_122433_()))
                return dir;
        }
        throw new RuntimeException();
    }

    public ExtendedDirection.Axis getAxis() {
        return axis;
    }

    @Nullable
    public static ExtendedDirection fromDelta(int x, int y, int z) {
        // Linear scan of all 26 normals; a zero offset such as (0,0,0), or a component outside -1
        // to 1 such as (2,0,0), matches nothing and returns null, so callers must check.
        for (ExtendedDirection dir : VALUES) {
            if (dir.normal.m_123341_() == x && dir.normal.m_123342_() == y && dir.normal.m_123343_() == z)
                return dir;
        }
        return null;
    }

    @Nullable
    public static ExtendedDirection fromDelta(Vec3i delta) {
        return fromDelta(delta.m_123341_(), delta.m_123342_(), delta.m_123343_());
    }

}

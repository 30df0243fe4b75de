// Stand-in for Minecraft's Direction: not the game's code, only what Realistic Physics calls.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final Vec3i normal;

    Direction(int x, int y, int z) {
        this.normal = new Vec3i(x, y, z);
    }

    /**
     * The direction whose normal is the given one, or null for none.
     */
    public static Direction m_122378_(int x, int y, int z) {
        for (Direction direction : values()) {
            if (direction.normal.equals(new Vec3i(x, y, z))) {
                return direction;
            }
        }
        return null;
    }

    public Axis m_122434_() {
        return normal.m_123341_() != 0 ? Axis.X : normal.m_123342_() != 0 ? Axis.Y : Axis.Z;
    }

    /**
     * The opposite direction.
     */
    public Direction m_122424_() {
        return m_122378_(-normal.m_123341_(), -normal.m_123342_(), -normal.m_123343_());
    }

    /**
     * Turned clockwise seen from above, so NORTH gives EAST; a vertical direction has none.
     */
    public Direction m_122427_() {
        return turn(-normal.m_123343_(), normal.m_123341_());
    }

    /**
     * Turned counter-clockwise seen from above, so NORTH gives WEST.
     */
    public Direction m_122428_() {
        return turn(normal.m_123343_(), -normal.m_123341_());
    }

    private Direction turn(int x, int z) {
        if (m_122434_() == Axis.Y) {
            throw new IllegalStateException("Unable to turn a vertical direction: " + this);
        }
        return m_122378_(x, 0, z);
    }

    /**
     * The lower-case name, such as "north".
     */
    public String m_122433_() {
        return name().toLowerCase(Locale.ROOT);
    }

    public enum Axis {
        X, Y, Z;

        public boolean m_122479_() {
            return this != Y;
        }

        /**
         * The one of x, y and z that lies on this axis.
         */
        public double m_6150_(double x, double y, double z) {
            return this == X ? x : this == Y ? y : z;
        }

        public int m_7863_(int x, int y, int z) {
            return this == X ? x : this == Y ? y : z;
        }
    }
}

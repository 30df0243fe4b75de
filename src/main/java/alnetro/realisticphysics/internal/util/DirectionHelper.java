package alnetro.realisticphysics.internal.util;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;

public class DirectionHelper {

    /**
     * Determines a new {@link Direction} relative to the given facing direction.
     * <p>
     * If the {@code facing} direction is vertical, the method returns the relative
     * direction as-is.
     * If the {@code facing} direction is horizontal, the method maps the
     * {@code relative} direction
     * (NORTH, SOUTH, WEST, EAST) to the corresponding direction based on the
     * {@code facing} direction.
     * </p>
     *
     * @param facing   The current facing direction of the block or object.
     * @param relative The relative direction to map based on the facing direction.
     * @return The corresponding {@link Direction} based on the input parameters.
     * @throws IllegalArgumentException If the {@code relative} direction is
     *                                  unsupported.
     */
    public static Direction getRelativeDirection(Direction facing, Direction relative) {
        if (!facing.m_122434_().m_122479_())
            return relative;

        // NORTH is the reference: a relative NORTH always yields facing itself. UP and DOWN fall
        // into the default branch and throw, unless the early return above was taken.
        return switch (relative) {
            case NORTH -> facing;
            case SOUTH -> facing.m_122424_();
            case EAST -> facing.m_122427_();
            case WEST -> facing.m_122428_();
            default -> throw new IllegalArgumentException("Unsupported horizontal direction: " + relative);
        };
    }

    public static Direction fromDelta(Vec3i delta) {
        return Direction.m_122378_(
                delta.m_123341_(),
                delta.m_123342_(),
                delta.m_123343_());
    }

    public static double choose(double x, double y, double z, Direction.Axis axis) {
        return axis.m_6150_(x, y, z);
    }

    /**
     * Both overloads take coordinates in x, y, z order. This one returns the chosen int widened to
     * double.
     */
    public static double choose(int x, int y, int z, Direction.Axis axis) {
        return axis.m_7863_(x, y, z);
    }

}

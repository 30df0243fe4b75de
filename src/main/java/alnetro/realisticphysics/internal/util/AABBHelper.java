package alnetro.realisticphysics.internal.util;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class AABBHelper {

    /**
     * Retrieves the maximum bounds of the given AABB along the specified axis.
     *
     * @param bounds The bounding box.
     * @param axis   The axis for which to retrieve the maximum bounds.
     * @return The maximum bounds along the specified axis.
     */
    public static double getMaxBounds(AABB bounds, Direction.Axis axis) {
        // The max fields are passed in x, y, z order because choose picks by position in that
        // order; getXSize, getYSize and getZSize pair them with the min fields in the same order.
        return DirectionHelper.choose(
                bounds.f_82291_,
                bounds.f_82292_,
                bounds.f_82293_,
                axis);
    }

    /**
     * Retrieves the minimum bounds of the given AABB along the specified axis.
     *
     * @param bounds The bounding box.
     * @param axis   The axis for which to retrieve the minimum bounds.
     * @return The minimum bounds along the specified axis.
     */
    public static double getMinBounds(AABB bounds, Direction.Axis axis) {
        // Same x, y, z order as getMaxBounds, using the min fields.
        return DirectionHelper.choose(
                bounds.f_82288_,
                bounds.f_82289_,
                bounds.f_82290_,
                axis);
    }

    /**
     * Calculates the size of the bounding box along the X-axis.
     *
     * @param bounds The bounding box.
     * @return The size along the X-axis.
     */
    public static double getXSize(AABB bounds) {
        // There is no ordering check, so a box whose max is below its min yields a negative size.
        return bounds.f_82291_ - bounds.f_82288_;
    }

    /**
     * Calculates the size of the bounding box along the Y-axis.
     *
     * @param bounds The bounding box.
     * @return The size along the Y-axis.
     */
    public static double getYSize(AABB bounds) {
        return bounds.f_82292_ - bounds.f_82289_;
    }

    /**
     * Calculates the size of the bounding box along the Z-axis.
     *
     * @param bounds The bounding box.
     * @return The size along the Z-axis.
     */
    public static double getZSize(AABB bounds) {
        return bounds.f_82293_ - bounds.f_82290_;
    }

}

/*
 * Immutable value holder implementing DimensionType that records a dimension's resource location,
 * its build height bounds and whether it has a ceiling, checking the bounds once at construction.
 */
package alnetro.realisticphysics.internal.level;

import net.minecraft.resources.ResourceLocation;

public class BasicDimensionType implements DimensionType {

    private final ResourceLocation location;

    private final int minBuildHeight, maxBuildHeight;

    private final boolean hasCeiling;

    public BasicDimensionType(ResourceLocation location, int minBuildHeight, int maxBuildHeight, boolean hasCeiling) {

        // Equal heights pass this check, so a dimension whose minimum and maximum are both 64 is
        // accepted; only a minimum above the maximum, such as 100 over 64, throws.
        if(minBuildHeight > maxBuildHeight) {
            throw new IllegalArgumentException("Minimum build height cannot be greater than the maximum build height.");
        }

        this.location = location;
        this.minBuildHeight = minBuildHeight;
        this.maxBuildHeight = maxBuildHeight;
        this.hasCeiling = hasCeiling;
    }

    @Override
    public ResourceLocation location() {
        return location;
    }

    @Override
    public int minBuildHeight() {
        return minBuildHeight;
    }

    @Override
    public int maxBuildHeight() {
        return maxBuildHeight;
    }

    @Override
    public boolean hasCeiling() {
        return hasCeiling;
    }
}

/*
 * Read-only view of a dimension: its identifier, build height limits and ceiling flag.
 */
package alnetro.realisticphysics.internal.level;

import net.minecraft.resources.ResourceLocation;

public interface DimensionType {

    ResourceLocation location();

    int minBuildHeight();

    int maxBuildHeight();

    boolean hasCeiling();

}

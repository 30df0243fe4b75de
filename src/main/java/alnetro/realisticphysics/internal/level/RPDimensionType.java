/*
 * Describes a dimension by its identifier, its vertical build limits and whether it has a ceiling.
 */
package alnetro.realisticphysics.internal.level;

import net.minecraft.resources.ResourceLocation;

public interface RPDimensionType {
    ResourceLocation location();
    int minBuildHeight();
    int maxBuildHeight();
    boolean hasCeiling();
}

package alnetro.realisticphysics.internal.level;

import net.minecraft.util.ResourceLocation;

/**
 * Read-only description of a dimension: its identifier, build height bounds and ceiling flag.
 */
public interface DimensionType {

    ResourceLocation location();

    int minBuildHeight();

    int maxBuildHeight();

    boolean hasCeiling();

}

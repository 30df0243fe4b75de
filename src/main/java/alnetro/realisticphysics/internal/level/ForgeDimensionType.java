/*
 * Adapts a game Level to the RPDimensionType interface. Each answer is read from the level's own
 * dimension data on every call and is never cached, so the values always follow the wrapped level.
 */
package alnetro.realisticphysics.internal.level;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ForgeDimensionType implements RPDimensionType {
    private final Level level;

    public ForgeDimensionType(Level level) {
        this.level = level;
    }

    @Override
    public ResourceLocation location() {
        return level.m_220362_().m_135782_();
    }

    @Override
    public int minBuildHeight() {
        return level.m_6042_().f_156647_();
    }

    @Override
    public int maxBuildHeight() {
        // Adds a second value from the same dimension-type object to the minimum build height.
        // Both values are read fresh on each call.
        return level.m_6042_().f_156647_() + level.m_6042_().f_63865_();
    }

    @Override
    public boolean hasCeiling() {
        return level.m_6042_().f_63856_();
    }
}

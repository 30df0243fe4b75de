// Stand-in for Minecraft's ServerLevel: not the game's code, only what Realistic Physics calls.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ServerLevel extends Level {

    public ServerLevel(ResourceLocation dimension, DimensionType dimensionType) {
        super(dimension, dimensionType, false);
    }
}

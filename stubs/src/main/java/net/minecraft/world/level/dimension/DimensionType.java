// Stand-in for Minecraft's DimensionType: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level.dimension;

/**
 * The lowest block y, the build height and whether a ceiling is there.
 */
public record DimensionType(int f_156647_, int f_63865_, boolean f_63856_) {
}

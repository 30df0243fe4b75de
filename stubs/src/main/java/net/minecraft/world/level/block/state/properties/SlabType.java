// Stand-in for Minecraft's SlabType: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    TOP,
    BOTTOM,
    DOUBLE
}

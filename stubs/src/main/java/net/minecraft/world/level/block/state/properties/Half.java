// Stand-in for Minecraft's Half: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP,
    BOTTOM
}

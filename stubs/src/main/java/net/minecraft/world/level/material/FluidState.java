// Stand-in for Minecraft's FluidState: not the game's code; the stand-in's levels hold no fluid.
package net.minecraft.world.level.material;

public class FluidState {
}

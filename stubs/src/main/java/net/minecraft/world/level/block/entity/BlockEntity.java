// Stand-in for Minecraft's BlockEntity: not the game's code; the stand-in's levels hold none.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}

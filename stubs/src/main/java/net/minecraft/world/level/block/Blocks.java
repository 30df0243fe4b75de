// Stand-in for Minecraft's Blocks: not the game's code; only air, which empty chunks hold.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Blocks {

    public static final Block AIR = new Block();

    public static final BlockState AIR_STATE = AIR.m_49965_().m_61056_().get(0);
}

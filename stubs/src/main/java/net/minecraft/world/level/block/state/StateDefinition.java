// Stand-in for Minecraft's StateDefinition: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableList;

/**
 * Every possible state of a block.
 */
public record StateDefinition(ImmutableList<BlockState> m_61056_) {
}

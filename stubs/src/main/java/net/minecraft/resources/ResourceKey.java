// Stand-in for Minecraft's ResourceKey: not the game's code, only what Realistic Physics calls.
package net.minecraft.resources;

/**
 * The key of an entry, such as a level's dimension, by its location.
 */
public record ResourceKey<T>(ResourceLocation m_135782_) {
}

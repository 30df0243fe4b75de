// Stand-in for Minecraft's TagKey: not the game's code, only what Realistic Physics calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * A tag by its location, such as "minecraft:logs".
 */
public record TagKey<T>(ResourceLocation f_203868_) {
}

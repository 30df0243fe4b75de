// Stand-in for Minecraft's ResourceLocation: not the game's code, only what Realistic Physics calls.
package net.minecraft.resources;

/**
 * A namespaced id such as "minecraft:stone", equal by value.
 */
public record ResourceLocation(String m_135827_, String path) {

    @Override
    public String toString() {
        return m_135827_ + ":" + path;
    }
}

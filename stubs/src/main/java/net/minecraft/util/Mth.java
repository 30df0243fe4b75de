// Stand-in for Minecraft's Mth: not the game's code, only what Realistic Physics calls.
package net.minecraft.util;

public class Mth {

    /**
     * The absolute value.
     */
    public static int m_14040_(int value) {
        return Math.abs(value);
    }
}

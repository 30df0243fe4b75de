// Stand-in for Minecraft's RandomSource: not the game's code, only what Realistic Physics calls.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
}

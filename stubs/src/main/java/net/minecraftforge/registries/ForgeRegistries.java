// Stand-in for Forge's ForgeRegistries: not Forge's code, only what Realistic Physics uses.
package net.minecraftforge.registries;

import net.minecraft.world.level.block.Block;

public class ForgeRegistries {

    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
}

// Stand-in for Minecraft's BlockStateProperties: not the game's code, only what Realistic Physics calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {

    /**
     * A facing among the four horizontal directions.
     */
    public static final Property<Direction> f_61374_ = new Property<>("facing",
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    /**
     * A facing among all six directions.
     */
    public static final Property<Direction> f_61372_ = new Property<>("facing", Direction.values());

    /**
     * A facing among every direction but up.
     */
    public static final Property<Direction> f_61373_ = new Property<>("facing",
            Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    public static final Property<Half> f_61402_ = new Property<>("half", Half.values());

    public static final Property<SlabType> f_61397_ = new Property<>("type", SlabType.values());
}

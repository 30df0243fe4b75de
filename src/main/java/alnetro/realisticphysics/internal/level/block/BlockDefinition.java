package alnetro.realisticphysics.internal.level.block;

/**
 * The physical properties a plugin gives to the block states its catalog maps to this definition.
 */
public interface BlockDefinition {
    BlockDefinition.Physics physics();

    interface Physics {
        /**
         * The block's mass; its weight is this times the level's gravity.
         */
        double mass();
    }
}

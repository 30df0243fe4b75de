/*
 * Block definition for fluids whose physics adds a viscosity value; physics() is narrowed so
 * callers get the fluid physics type without a cast.
 */
package alnetro.realisticphysics.internal.level.fluid;

import alnetro.realisticphysics.internal.level.block.BlockDefinition;

public interface FluidDefinition extends BlockDefinition {
    @Override
    FluidDefinition.Physics physics();

    interface Physics extends BlockDefinition.Physics {
        double viscosity();
    }
}

/*
 * Ready-made world definitions for three dimensions, each pairing a name with physics settings
 * from a builder left at its defaults.
 */
package alnetro.realisticphysics.internal.physics;

import alnetro.realisticphysics.internal.level.RPWorldDefinition;

public class DefaultWorldDefinitions {

    public static final RPWorldDefinition OVERWORLD =
            new RPWorldDefinition("overworld", new RPWorldDefinition.Physics.Builder().build());

    public static final RPWorldDefinition THE_NETHER =
            new RPWorldDefinition("the_nether", new RPWorldDefinition.Physics.Builder().build());

    public static final RPWorldDefinition THE_END =
            new RPWorldDefinition("the_end", new RPWorldDefinition.Physics.Builder().build());
}

package alnetro.realisticphysics.internal;

/**
 * <p>
 *     An annotation representing a subscriber to Realistic Physics' plugin events.
 * </p>
 */
public @interface RPModPluginSubscriber {
}

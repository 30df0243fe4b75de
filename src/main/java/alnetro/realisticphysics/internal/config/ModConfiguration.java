/*
 * Immutable snapshot built by ConfigurationManager.load; defaultWorldDefinition is one of the
 * entries in worldDefinitions.
 */
package alnetro.realisticphysics.internal.config;

import com.google.common.collect.ImmutableList;

public record ModConfiguration(MainConfig.Model main,
                               ImmutableList<WorldDefinitionConfig.Model> worldDefinitions,
                               WorldDefinitionConfig.Model defaultWorldDefinition)
{
}

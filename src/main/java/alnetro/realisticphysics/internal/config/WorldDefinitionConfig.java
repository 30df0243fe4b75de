/*
 * World definition configuration; its value pairs a set of dimension ids with the definition
 * applied to them, and Model.of simply calls the constructor.
 */
package alnetro.realisticphysics.internal.config;

import java.util.Set;

import alnetro.realisticphysics.internal.level.RPWorldDefinition;

public interface WorldDefinitionConfig extends RPConfig<WorldDefinitionConfig.Model>
{
    record Model(Set<String> dimensionIds, RPWorldDefinition worldDefinition)
    {
        public static Model of(Set<String> dimensions, RPWorldDefinition worldDef)
        {
            return new Model(dimensions, worldDef);
        }
    }
}

// Stand-in for Forge's registry: not Forge's code, only what Realistic Physics uses.
package net.minecraftforge.registries;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

/**
 * Holds the entries the host registers, each under its location, and their tags.
 */
public class ForgeRegistry<V> {

    private final BiMap<ResourceLocation, V> entries = HashBiMap.create();
    private final ITagManager<V> tags = new ITagManager<>();

    public void register(ResourceLocation key, V value) {
        entries.put(key, value);
    }

    /**
     * Null for an entry that is not registered.
     */
    public ResourceLocation getKey(V value) {
        return entries.inverse().get(value);
    }

    /**
     * Null for a location that is not registered.
     */
    public V getValue(ResourceLocation key) {
        return entries.get(key);
    }

    public Set<ResourceLocation> getKeys() {
        return entries.keySet();
    }

    public ITagManager<V> tags() {
        return tags;
    }
}

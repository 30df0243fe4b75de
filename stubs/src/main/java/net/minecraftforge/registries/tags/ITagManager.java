// Stand-in for Forge's ITagManager: not Forge's code, only what Realistic Physics uses.
package net.minecraftforge.registries.tags;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

/**
 * Holds the tags of one registry, each with the entries the host binds to it.
 */
public class ITagManager<V> {

    private final Map<TagKey<V>, List<V>> tags = new LinkedHashMap<>();

    public void bind(TagKey<V> key, List<V> values) {
        tags.put(key, List.copyOf(values));
    }

    public Stream<TagKey<V>> getTagNames() {
        return tags.keySet().stream();
    }

    /**
     * A tag that holds nothing is empty.
     */
    public ITag<V> getTag(TagKey<V> key) {
        List<V> values = tags.getOrDefault(key, List.of());
        return values::stream;
    }
}

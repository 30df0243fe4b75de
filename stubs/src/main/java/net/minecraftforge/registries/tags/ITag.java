// Stand-in for Forge's ITag: not Forge's code, only what Realistic Physics uses.
package net.minecraftforge.registries.tags;

import java.util.stream.Stream;

public interface ITag<V> {
    Stream<V> stream();
}

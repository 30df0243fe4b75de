/*
 * Wraps Set.of and List.of in varargs helpers, so the results are immutable; Set.of rejects
 * duplicate or null elements, and List.of rejects nulls.
 */
package alnetro.realisticphysics.internal.util;

import java.util.List;
import java.util.Set;

public class CollectionUtil {

    public static Set<String> setOf(String... elements) {
        return Set.of(elements);
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return Set.of(elements);
    }

    public static List<String> listOf(String... elements) {
        return List.of(elements);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return List.of(elements);
    }

}

// Stand-in for Minecraft's StringRepresentable: not the game's code, only what Realistic Physics calls.
package net.minecraft.util;

import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {

    /**
     * The serialized name.
     */
    String m_7912_();

    /**
     * Looks the constants of an enum up by their serialized names.
     */
    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> m_216439_(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    class EnumCodec<E extends Enum<E> & StringRepresentable> {

        private final E[] values;

        EnumCodec(E[] values) {
            this.values = values;
        }

        /**
         * Null for a name no constant has.
         */
            public E m_216455_(String name) {
            return Arrays.stream(values).filter(e -> e.m_7912_().equals(name)).findFirst().orElse(null);
        }
    }
}

// Stand-in for Forge's RegistryObject.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class RegistryObject<T> {
    Supplier<? extends T> supplier;
    T value;

    /**
     * Null before registration; Forge throws.
     */
    public T get() { return value; }
}

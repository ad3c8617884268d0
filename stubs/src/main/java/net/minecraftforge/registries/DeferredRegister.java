// Stand-in for Forge's DeferredRegister: register(bus) makes and registers every entry at once.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final Map<String, RegistryObject<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>();
        object.supplier = supplier;
        // A duplicate name replaces the earlier entry; Forge throws instead.
        entries.put(name, object);
        return object;
    }

    public void register(IEventBus bus) {
        entries.forEach((name, object) -> registry.values.put(new ResourceLocation(modId, name), make(object)));
    }

    private static <I> I make(RegistryObject<I> object) {
        return object.value = object.supplier.get();
    }
}

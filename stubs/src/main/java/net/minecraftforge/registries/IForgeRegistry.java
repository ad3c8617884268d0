// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

public class IForgeRegistry<V> {
    final Map<ResourceLocation, V> values = new HashMap<>();

    public V getValue(ResourceLocation name) { return values.get(name); }
}

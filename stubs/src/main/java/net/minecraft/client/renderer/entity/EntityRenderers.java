// Stand-in for Minecraft's EntityRenderers: the client makes a renderer for each entity it shows.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import java.util.HashMap;
import java.util.Map;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static EntityRenderer<?> create(EntityType<?> type) {
        return PROVIDERS.get(type).create(new EntityRendererProvider.Context());
    }
}

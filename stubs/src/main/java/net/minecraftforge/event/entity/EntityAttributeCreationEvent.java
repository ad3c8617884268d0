// Stand-in for Forge's EntityAttributeCreationEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

import java.util.HashMap;
import java.util.Map;

public class EntityAttributeCreationEvent {
    public static final Map<EntityType<?>, AttributeSupplier> REGISTERED = new HashMap<>();

    /**
     * A repeated type overwrites here; Forge throws.
     */
    public void put(EntityType<? extends Mob> type, AttributeSupplier attributes) { REGISTERED.put(type, attributes); }
}

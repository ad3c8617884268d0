// Stand-in for Minecraft's Entity, with LivingEntity's random source and Forge's persistent data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private static int lastId;

    private final int id = ++lastId;
    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random = new RandomSource();
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int m_19879_() { return id; }
    public Level m_9236_() { return level; }
    public RandomSource m_217043_() { return random; }
    public CompoundTag getPersistentData() { return persistentData; }
    public Component m_5446_() { return Component.m_237115_(type.m_20675_()); }
    /**
     * An entity is alive here when the level finds it by its id, where Minecraft checks only that
     * it was not removed.
     */
    public boolean m_6084_() { return level.m_6815_(id) == this; }
    public void m_20258_(CompoundTag tag) { m_7378_(tag); }
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}

// Stand-in for Minecraft's EntityRenderer: the stand-in draws no world.
package net.minecraft.client.renderer.entity;

/**
 * Empty here; Minecraft's EntityRenderer takes a Context and draws the entity.
 */
public abstract class EntityRenderer<T> {
}

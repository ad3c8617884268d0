// Stand-in for Minecraft's SimpleContainer.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public ItemStack m_8020_(int index) { return items[index]; }

    /**
     * Unlike Minecraft, stacks are not clamped to the max size here.
     */
    @Override
    public void m_6836_(int index, ItemStack stack) { items[index] = stack; }
}

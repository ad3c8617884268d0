// Stand-in for Minecraft's Item: a registry name and a stack limit.
package net.minecraft.world.item;

public class Item {
    private final String name;
    final int maxStackSize;

    Item(String name, int maxStackSize) {
        this.name = name;
        this.maxStackSize = maxStackSize;
    }

    public String m_5524_() { return "item.minecraft." + name; }

    @Override
    public String toString() { return name; }
}

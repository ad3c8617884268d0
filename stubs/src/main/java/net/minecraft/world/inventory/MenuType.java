// Stand-in for Minecraft's MenuType, made by Forge's IForgeMenuType.
package net.minecraft.world.inventory;

import net.minecraftforge.network.IContainerFactory;

public record MenuType<T extends AbstractContainerMenu>(IContainerFactory<T> factory) {
}

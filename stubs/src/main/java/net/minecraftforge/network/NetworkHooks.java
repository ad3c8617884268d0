// Stand-in for Forge's NetworkHooks: opens the menu on the server, then on the client from the bytes the mod wrote,
// under the screen registered for its type.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import java.util.function.Consumer;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        Player client = Minecraft.m_91087_().f_91074_;
        player.m_6915_();
        client.m_6915_();
        int containerId = player.containerCounter = player.containerCounter % 100 + 1;
        AbstractContainerMenu menu = player.f_36096_ = provider.m_7208_(containerId, player.m_150109_(), player);
        FriendlyByteBuf data = new FriendlyByteBuf();
        extraData.accept(data);

        client.f_36096_ = menu.m_6772_().factory().create(containerId, client.m_150109_(), data);
        Minecraft.m_91087_().m_91152_(MenuScreens.create(client.f_36096_, client.m_150109_(), provider.m_5446_()));
        menu.mirror = client.f_36096_;
        menu.m_38946_();
    }
}

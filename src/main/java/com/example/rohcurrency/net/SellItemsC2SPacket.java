/*
 * Credits the sender for the valued items in the open menu's sell slots; the packet carries no
 * data, as the server reads the slots itself.
 */
package com.example.rohcurrency.net;

import com.example.rohcurrency.world.EtherData;
import com.example.rohcurrency.world.menu.EtherTraderMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import java.util.function.Supplier;

/**
 * Sells what has a value in the sender's sell slots. The server works out the total itself.
 */
public record SellItemsC2SPacket() {

    public SellItemsC2SPacket(FriendlyByteBuf buf) {
        this();
    }

    public void encode(FriendlyByteBuf buf) {}

    public static void handle(SellItemsC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null || !(player.f_36096_ instanceof EtherTraderMenu menu)) return;
            long total = menu.takeSellableItems();
            // A total of 0, when no slot holds a listed item, leaves the balance as is and sends
            // no sync.
            if (total > 0L) EtherData.set(player, EtherData.get(player) + total);
        });
    }
}

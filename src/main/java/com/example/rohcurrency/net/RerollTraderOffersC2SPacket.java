/*
 * Rerolls a trader's offers on the server, stores them in the sender's menu so later buys index
 * the new list, and sends them back tagged with that menu's container id.
 */
package com.example.rohcurrency.net;

import com.example.rohcurrency.world.entity.EtherTraderEntity;
import com.example.rohcurrency.world.menu.EtherTraderMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import java.util.function.Supplier;

/**
 * Rolls new offers for the trader whose menu the sender has open, and sends them to the open screen.
 */
public record RerollTraderOffersC2SPacket(int traderEntityId) {

    public RerollTraderOffersC2SPacket(FriendlyByteBuf buf) {
        this(buf.m_130242_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(traderEntityId);
    }

    public static void handle(RerollTraderOffersC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // The id must match the open menu's trader and name an EtherTraderEntity in the
            // sender's level, so only the trader in use gets rerolled.
            if (player == null || !(player.f_36096_ instanceof EtherTraderMenu menu)
                    || menu.getTraderEntityId() != msg.traderEntityId
                    || !(player.m_9236_().m_6815_(msg.traderEntityId) instanceof EtherTraderEntity trader)) return;
            trader.rerollOffers();
            menu.setOffers(trader.getOffers());
            ModNetwork.sendTo(player, new SyncTraderOffersS2CPacket(menu.f_38840_, trader.getOffers()));
        });
    }
}

/*
 * Delivers a rerolled offer list to the client, where handle swaps it into the open trader menu
 * for the screen to show.
 */
package com.example.rohcurrency.net;

import com.example.rohcurrency.world.menu.EtherTraderMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

import java.util.List;
import java.util.function.Supplier;

/**
 * New offers for the client's open trader menu with that container id.
 */
public record SyncTraderOffersS2CPacket(int containerId, List<EtherTraderMenu.Offer> offers) {

    public SyncTraderOffersS2CPacket(FriendlyByteBuf buf) {
        // Reads the container id, then the offers through EtherTraderMenu.readOffers, mirroring
        // encode.
        this(buf.m_130242_(), EtherTraderMenu.readOffers(buf));
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(containerId);
        EtherTraderMenu.writeOffers(buf, offers);
    }

    public static void handle(SyncTraderOffersS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null && player.f_36096_ instanceof EtherTraderMenu menu
                    && menu.f_38840_ == msg.containerId) {
                menu.setOffers(msg.offers);
            }
        });
    }
}

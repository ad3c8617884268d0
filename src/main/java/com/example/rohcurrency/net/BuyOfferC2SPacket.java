/*
 * Handles a purchase on the server thread: the client names only an offer and a quantity, and
 * every check runs against the sender's server-side menu and stored balance. EtherData.set debits
 * the cost and syncs the client before the items are added.
 */
package com.example.rohcurrency.net;

import com.example.rohcurrency.world.EtherData;
import com.example.rohcurrency.world.menu.EtherTraderMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import java.util.List;
import java.util.function.Supplier;

/**
 * Buys qty times an offer of the sender's open trader menu, when the server balance covers it.
 */
public record BuyOfferC2SPacket(int offerIndex, int qty) {

    /** The most the screen lets a player buy at once. */
    private static final int MAX_QTY = 64;

    public BuyOfferC2SPacket(FriendlyByteBuf buf) {
        // Reads offerIndex, then qty, in the order encode writes them.
        this(buf.m_130242_(), buf.m_130242_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(offerIndex);
        buf.m_130130_(qty);
    }

    public static void handle(BuyOfferC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null || !(player.f_36096_ instanceof EtherTraderMenu menu)) return;
            List<EtherTraderMenu.Offer> offers = menu.getOffers();
            // An out-of-range index, or a qty outside 1 to 64 such as -1, makes the handler return
            // without any reply.
            if (msg.offerIndex < 0 || msg.offerIndex >= offers.size() || msg.qty < 1 || msg.qty > MAX_QTY) return;

            EtherTraderMenu.Offer offer = offers.get(msg.offerIndex);
            long cost = (long) offer.price() * msg.qty;
            long balance = EtherData.get(player);
            // For example, price 12 × qty 3 costs 36, so a balance of 5 stops here.
            if (balance < cost) return;

            EtherData.set(player, balance - cost);
            player.m_150109_().m_150079_(offer.stack().m_255036_(offer.stack().m_41613_() * msg.qty));
        });
    }
}

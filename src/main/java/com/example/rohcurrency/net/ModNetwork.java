/*
 * Owns the mod's one SimpleChannel, named MODID plus "main": register binds each packet record's
 * encode, buffer constructor and handle to a numeric id, and sendTo delivers a message to a single
 * player's connection.
 */
package com.example.rohcurrency.net;

import com.example.rohcurrency.RohCurrency;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {

    /**
     * Each side accepts the other only when the version strings are equal.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(RohCurrency.MODID, "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    private ModNetwork() {}

    public static void register() {
        // Ids follow call order, so both sides must register the same records in the same order;
        // inserting one shifts every later id.
        int id = 0;
        CHANNEL.registerMessage(id++, BuyOfferC2SPacket.class,
                BuyOfferC2SPacket::encode, BuyOfferC2SPacket::new, BuyOfferC2SPacket::handle);
        CHANNEL.registerMessage(id++, SellItemsC2SPacket.class,
                SellItemsC2SPacket::encode, SellItemsC2SPacket::new, SellItemsC2SPacket::handle);
        CHANNEL.registerMessage(id++, RerollTraderOffersC2SPacket.class,
                RerollTraderOffersC2SPacket::encode, RerollTraderOffersC2SPacket::new, RerollTraderOffersC2SPacket::handle);
        CHANNEL.registerMessage(id++, SyncEtherS2CPacket.class,
                SyncEtherS2CPacket::encode, SyncEtherS2CPacket::new, SyncEtherS2CPacket::handle);
        CHANNEL.registerMessage(id++, SyncTraderOffersS2CPacket.class,
                SyncTraderOffersS2CPacket::encode, SyncTraderOffersS2CPacket::new, SyncTraderOffersS2CPacket::handle);
    }

    public static void sendTo(ServerPlayer player, Object message) {
        // PLAYER limits delivery to the given player.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}

package com.example.rohcurrency.net;

import com.example.rohcurrency.client.ClientEtherData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import java.util.function.Supplier;

/**
 * The player's balance, sent by the server whenever it changes and when a trader screen opens.
 */
public record SyncEtherS2CPacket(long balance) {

    public SyncEtherS2CPacket(FriendlyByteBuf buf) {
        // A plain eight-byte long, matching writeLong in encode; not a varint.
        this(buf.readLong());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeLong(balance);
    }

    public static void handle(SyncEtherS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Applied through enqueueWork, on the client's main thread rather than the network thread.
        ctx.get().enqueueWork(() -> ClientEtherData.set(msg.balance));
    }
}

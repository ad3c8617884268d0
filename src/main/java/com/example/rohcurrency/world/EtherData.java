/*
 * Keeps each player's balance as a long under KEY in the PERSISTED_NBT_TAG compound of the
 * player's persistent data; set writes it and then sync sends the stored value to that player's
 * client.
 */
package com.example.rohcurrency.world;

import com.example.rohcurrency.net.ModNetwork;
import com.example.rohcurrency.net.SyncEtherS2CPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The Ether balance, kept on the server in the player's persisted Forge data so it survives death and relogging.
 */
public final class EtherData {

    private static final String KEY = "rohcurrency_ether";

    private EtherData() {}

    public static long get(Player player) {
        return player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_128454_(KEY);
    }

    public static void set(ServerPlayer player, long amount) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128356_(KEY, amount);
        // Putting persisted back makes sure data holds the compound just written to, whatever
        // m_128469_ returned.
        data.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        sync(player);
    }

    public static void sync(ServerPlayer player) {
        ModNetwork.sendTo(player, new SyncEtherS2CPacket(get(player)));
    }
}

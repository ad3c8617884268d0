package com.example.rohcurrency.client;

/**
 * The client's copy of the player's Ether balance, set by SyncEtherS2CPacket whenever the server's value changes.
 */
public final class ClientEtherData {

    /**
     * Zero until the first SyncEtherS2CPacket arrives.
     */
    private static long balance = 0L;

    private ClientEtherData() {}

    public static long get() {
        return balance;
    }

    public static void set(long value) {
        balance = value;
    }
}

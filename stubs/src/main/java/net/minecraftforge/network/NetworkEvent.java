// Stand-in for Forge's NetworkEvent: the stand-in runs a packet's work at once, on its one thread.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public record Context(ServerPlayer getSender) {
        public void enqueueWork(Runnable work) { work.run(); }
    }
}

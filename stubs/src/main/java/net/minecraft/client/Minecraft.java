// Stand-in for the Minecraft client: the local player, the open screen and the window's size in GUI pixels.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    /** The same player on the integrated server, which the client's packets reach. */
    public ServerPlayer serverPlayer;
    public int width;
    public int height;
    public boolean shiftDown;

    public static Minecraft m_91087_() { return INSTANCE; }

    /**
     * Unlike the real client, the old screen is not closed.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, width, height);
    }
}

// Stand-in for Minecraft's Font: each glyph is 6 GUI pixels wide, as GuiGraphics draws them.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /**
     * Real fonts use per-glyph widths.
     */
    public int m_92852_(Component text) { return text.getString().length() * 6; }
}

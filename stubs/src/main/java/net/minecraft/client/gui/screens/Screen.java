// Stand-in for Minecraft's Screen: its widgets, the window's size, and Escape to close.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    protected int f_96543_;
    protected int f_96544_;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Button widget : widgets) widget.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * This stub draws one flat colour, where Minecraft draws a gradient over a world or a textured
     * background without one.
     */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return widgets.stream().anyMatch(w -> w.m_6375_(mouseX, mouseY, button));
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only Escape is handled here, where Minecraft also moves focus with Tab and arrow keys
        // and asks shouldCloseOnEsc before closing.
        if (keyCode == 256) m_7379_();
        return keyCode == 256;
    }

    public void m_7379_() { f_96541_.m_91152_(null); }

    public static boolean m_96638_() { return Minecraft.m_91087_().shiftDown; }
}

// Stand-in for Minecraft's Button with AbstractWidget: a box that runs its OnPress when clicked while active; its
// subclass draws it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * The narration argument is dropped in this stub, where Minecraft's Button keeps it to build the
 * narrated message.
 */
public abstract class Button {
    protected static final CreateNarration f_252438_ = message -> message;

    public final int f_93618_;
    public final int f_93619_;
    public boolean f_93623_ = true;
    private final int x;
    private final int y;
    private final OnPress onPress;
    private Component message;
    private Tooltip tooltip;
    private boolean hovered;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
        this.onPress = onPress;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public boolean m_198029_() { return hovered; }
    public Component m_6035_() { return message; }
    public void m_93666_(Component message) { this.message = message; }
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }
    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    private boolean over(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    public boolean m_5953_(double mouseX, double mouseY) { return f_93623_ && over(mouseX, mouseY); }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Minecraft also requires the widget to be visible and plays a click sound before onPress,
        // and this stub does neither.
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        onPress.m_93750_(this);
        return true;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        hovered = over(mouseX, mouseY);
        m_87963_(g, mouseX, mouseY, partialTick);
        if (hovered && tooltip != null) g.tooltip(Minecraft.m_91087_().f_91062_, tooltip.message(), mouseX, mouseY);
    }

    public interface OnPress {
        void m_93750_(Button button);
    }

    public interface CreateNarration {
        Component create(Component message);
    }
}

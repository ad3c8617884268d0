// Stand-in for Minecraft's AbstractContainerScreen: draws the slots; a slot click is applied to the server's menu,
// whose slots are then copied to the client's; closing closes the menu on both sides.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    protected abstract void m_280003_(GuiGraphics g, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        for (Slot slot : f_97732_.f_38839_) g.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
        m_280003_(g, mouseX, mouseY);
        g.m_280168_().m_85849_();
        g.m_280480_(f_97732_.m_142621_(), mouseX - 8, mouseY - 8);
    }

    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - f_97735_ - slot.f_40220_, y = mouseY - f_97736_ - slot.f_40221_;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        AbstractContainerMenu server = f_96541_.serverPlayer.f_36096_;
        // A click outside every slot does nothing here, where Minecraft throws the carried stack
        // when the click lands outside the window.
        if (slot == null || server == null || server.f_38840_ != f_97732_.f_38840_) return false;
        // The mouse button is not passed on here, unlike Minecraft, where a right click splits a
        // stack or places single items.
        server.click(f_97732_.f_38839_.indexOf(slot), m_96638_(), f_96541_.serverPlayer);
        server.m_38946_();
        return true;
    }

    /** The hovered item's tooltip, when nothing is carried. */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        Slot slot = slotAt(mouseX, mouseY);
        if (slot != null && slot.m_6657_() && f_97732_.m_142621_().m_41619_()) g.m_280153_(f_96547_, slot.m_7993_(), mouseX, mouseY);
    }

    @Override
    public void m_7379_() {
        f_96541_.f_91074_.m_6915_();
        f_96541_.serverPlayer.m_6915_();
        super.m_7379_();
    }
}

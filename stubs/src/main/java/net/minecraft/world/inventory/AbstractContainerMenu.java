// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and clicks; broadcastChanges copies a
// server menu's slots to its client copy.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    /** The client's copy of this server menu. */
    public AbstractContainerMenu mirror;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return menuType; }
    public Slot m_38853_(int index) { return f_38839_.get(index); }
    public ItemStack m_142621_() { return carried; }
    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public void m_6877_(Player player) {
        player.m_150109_().m_150079_(carried);
        carried = ItemStack.f_41583_;
    }

    protected void m_150411_(Player player, Container container) {
        // Every stack goes to the inventory here; Minecraft drops them instead when the player is
        // dead or has disconnected.
        for (int i = 0; i < container.m_6643_(); i++) player.m_150109_().m_150079_(container.m_8016_(i));
    }

    /** Adds to stacks of the same item first, then fills empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = start; k < end && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - (k - start) : k);
                if (pass == 0 && slot.m_7993_().m_41720_() == stack.m_41720_()) {
                    moved |= merge(stack, slot.m_7993_());
                } else if (pass == 1 && !slot.m_6657_()) {
                    // Puts the whole stack into the first empty slot, without the slot's placement
                    // check or stack limit that Minecraft applies.
                    slot.m_5852_(stack.m_41777_());
                    stack.m_41764_(0);
                    moved = true;
                }
            }
        }
        return moved;
    }

    private static boolean merge(ItemStack from, ItemStack into) {
        int n = Math.min(from.m_41613_(), into.m_41741_() - into.m_41613_());
        into.m_41769_(n);
        from.m_41774_(n);
        return n > 0;
    }

    /** A shift-click quick-moves; a click adds the carried stack to the same item or swaps the two. */
    public void click(int slotId, boolean quickMove, Player player) {
        Slot slot = f_38839_.get(slotId);
        if (quickMove) {
            m_7648_(player, slotId);
        } else if (!carried.m_41619_() && slot.m_7993_().m_41720_() == carried.m_41720_()) {
            merge(carried, slot.m_7993_());
        } else {
            ItemStack in = slot.m_7993_();
            slot.m_5852_(carried);
            carried = in;
        }
    }

    public void m_38946_() {
        if (mirror == null) return;
        for (int i = 0; i < f_38839_.size(); i++) mirror.f_38839_.get(i).m_5852_(f_38839_.get(i).m_7993_().m_41777_());
        mirror.carried = carried.m_41777_();
    }
}

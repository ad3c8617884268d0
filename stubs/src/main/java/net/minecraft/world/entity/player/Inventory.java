// Stand-in for Minecraft's Inventory: 36 stacks, 0-8 the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player f_35978_;

    public Inventory(Player player) {
        super(36);
        this.f_35978_ = player;
    }

    /** Adds to stacks of the same item, then to empty slots; true when all of it went in. */
    public boolean m_36054_(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < m_6643_() && !stack.m_41619_(); i++) {
                ItemStack in = m_8020_(i);
                int n = Math.min(stack.m_41613_(), stack.m_41741_() - in.m_41613_());
                // Stacks merge by item alone; Minecraft also needs equal tags.
                if (pass == 0 ? in.m_41720_() == stack.m_41720_() : in.m_41619_()) {
                    m_6836_(i, stack.m_255036_(in.m_41613_() + n));
                    stack.m_41774_(n);
                }
            }
        }
        return stack.m_41619_();
    }

    public void m_150079_(ItemStack stack) {
        if (!m_36054_(stack)) f_35978_.m_36176_(stack, false);
    }
}

// Stand-in for Minecraft's Player: an inventory, the open menu, and what was dropped at its feet.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

public class Player extends Entity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    public AbstractContainerMenu f_36096_;
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Inventory inventory = new Inventory(this);

    public Player(Level level) { super(null, level); }

    public Inventory m_150109_() { return inventory; }
    public void m_36176_(ItemStack stack, boolean includeThrowerName) { dropped.add(stack); }

    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        // Left null here, where Minecraft falls back to the player's own inventory menu.
        f_36096_ = null;
    }
}

/*
 * A trader menu on both sides: it holds the offers the screen lists, seven sell slots of its own,
 * and the player's inventory and hotbar. The server builds it from the entity, the client from
 * what writeOpenData wrote, and reroll packets swap offers on each side through setOffers.
 * takeSellableItems prices and clears the sell slots for SellItemsC2SPacket, which credits the
 * total.
 */
package com.example.rohcurrency.world.menu;

import com.example.rohcurrency.RohCurrency;
import com.example.rohcurrency.world.entity.EtherTraderEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import java.util.List;
import java.util.Map;

public class EtherTraderMenu extends AbstractContainerMenu {

    /**
     * stack is what one purchase gives and price its Ether cost; BuyOfferC2SPacket multiplies both
     * by the quantity.
     */
    public record Offer(ItemStack stack, int price) {}

    private static final int SELL_SLOTS = 7;

    /** Ether paid for one item; anything not listed is worth nothing. */
    private static final Map<Item, Long> SELL_VALUES = Map.of(
            Items.f_42413_, 2L,     // coal
            Items.f_42451_, 3L,     // redstone
            Items.f_151052_, 4L,    // copper ingot
            Items.f_42534_, 5L,     // lapis lazuli
            Items.f_42416_, 10L,    // iron ingot
            Items.f_42417_, 25L,    // gold ingot
            Items.f_42616_, 40L,    // emerald
            Items.f_42415_, 100L);  // diamond

    /**
     * Owned by this menu alone; m_6877_ hands its contents back through m_150411_ when the menu
     * closes.
     */
    private final Container sellSlots = new SimpleContainer(SELL_SLOTS);
    private final EtherTraderEntity.Kind kind;
    private final int traderEntityId;
    /**
     * Null in the client copy, which knows only traderEntityId.
     */
    private final EtherTraderEntity trader;
    private List<Offer> offers;

    /** Server side, opened by the trader. */
    public EtherTraderMenu(int containerId, Inventory inv, EtherTraderEntity trader) {
        this(containerId, inv, trader.getKind(), trader.m_19879_(), trader.getOffers(), trader);
    }

    /** Client side, from what {@link #writeOpenData} wrote on the server. */
    public EtherTraderMenu(int containerId, Inventory inv, FriendlyByteBuf buf) {
        // Reads kind, entity id and offers in exactly the order writeOpenData writes them; change
        // both together.
        this(containerId, inv, buf.m_130066_(EtherTraderEntity.Kind.class), buf.m_130242_(), readOffers(buf), null);
    }

    private EtherTraderMenu(int containerId, Inventory inv, EtherTraderEntity.Kind kind, int traderEntityId,
                            List<Offer> offers, EtherTraderEntity trader) {
        super(RohCurrency.ETHER_TRADER_MENU.get(), containerId);
        this.kind = kind;
        this.traderEntityId = traderEntityId;
        this.offers = offers;
        this.trader = trader;

        // Menu slots 0 to 6 form the sell row at y 250, 18 pixels apart, e.g. slot 1 at (126,
        // 250).
        for (int i = 0; i < SELL_SLOTS; i++) {
            this.m_38897_(new Slot(sellSlots, i, 108 + 18 * i, 250));
        }
        // Menu slots 7 to 33 are inventory indices 9 to 35; e.g. r=1, c=2 is index 20 at (326,
        // 157).
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                this.m_38897_(new Slot(inv, 9 + r * 9 + c, 290 + 18 * c, 139 + 18 * r));
            }
        }
        // Menu slots 34 to 42 are the hotbar, inventory indices 0 to 8, added last.
        for (int c = 0; c < 9; c++) {
            this.m_38897_(new Slot(inv, c, 290 + 18 * c, 197));
        }
    }

    public static void writeOpenData(FriendlyByteBuf buf, EtherTraderEntity trader) {
        buf.m_130068_(trader.getKind());
        buf.m_130130_(trader.m_19879_());
        writeOffers(buf, trader.getOffers());
    }

    public static void writeOffers(FriendlyByteBuf buf, List<Offer> offers) {
        buf.m_236828_(offers, (b, o) -> {
            b.m_130055_(o.stack());
            b.m_130130_(o.price());
        });
    }

    public static List<Offer> readOffers(FriendlyByteBuf buf) {
        return buf.m_236845_(b -> new Offer(b.m_130267_(), b.m_130242_()));
    }

    public static long sellValueOf(ItemStack stack) {
        if (stack.m_41619_()) return 0L;
        // Unit value times count; a stack of 3 of the item valued 100 gives 300, any unlisted item
        // 0.
        return SELL_VALUES.getOrDefault(stack.m_41720_(), 0L) * stack.m_41613_();
    }

    public List<Offer> getOffers() {
        return offers;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    public EtherTraderEntity.Kind getKind() {
        return kind;
    }

    public int getTraderEntityId() {
        return traderEntityId;
    }

    /**
     * Empties each sell slot whose stack has a value and returns their total; worthless stacks stay.
     */
    public long takeSellableItems() {
        long total = 0L;
        for (int i = 0; i < SELL_SLOTS; i++) {
            long value = sellValueOf(sellSlots.m_8020_(i));
            if (value > 0L) {
                total += value;
                // Only valued slots are cleared: 3 of the 100-valued item in slot 0 and 5 unlisted
                // items in slot 1 return 300 and leave slot 1 as is.
                sellSlots.m_6836_(i, ItemStack.f_41583_);
            }
        }
        return total;
    }

    /** Sell slots go to the inventory, hotbar first; inventory stacks go to the sell slots. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        // Copied before m_38903_ changes stack, so the method can return the stack as it was.
        ItemStack original = stack.m_41777_();
        // The hotbar slots are the last in this range, which the true flag makes the first to
        // fill.
        boolean moved = index < SELL_SLOTS
                ? this.m_38903_(stack, SELL_SLOTS, this.f_38839_.size(), true)
                : this.m_38903_(stack, 0, SELL_SLOTS, false);
        if (!moved) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The client copy has no trader and always passes; the server copy follows the trader's
        // m_6084_.
        return trader == null || trader.m_6084_();
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.m_150411_(player, sellSlots);
    }
}

/*
 * A trader mob whose kind selects one of three fixed pools of nine entries; rerollOffers draws six
 * distinct entries, and getOffers rolls once on first use. On the server, m_6071_ opens
 * EtherTraderMenu through NetworkHooks, writing the kind, entity id and offers for the client,
 * then syncs the balance. Only the kind goes into the saved tag, so an entity read back from it
 * rolls fresh offers.
 */
package com.example.rohcurrency.world.entity;

import com.example.rohcurrency.world.EtherData;
import com.example.rohcurrency.world.menu.EtherTraderMenu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An NPC that stands at its stall and trades Ether. Its kind picks its offer pool and its screen's theme.
 */
public class EtherTraderEntity extends Mob implements MenuProvider {

    public enum Kind { GENERAL, BLACKSMITH, ALCHEMIST }

    /**
     * count items of item per purchase, for price Ether.
     */
    private record PoolEntry(Item item, int count, int price) {}

    /**
     * An item may sit in several pools on different terms: the same Items.f_42416_ is 4 for 50 in
     * GENERAL and 8 for 100 in BLACKSMITH.
     */
    private static final Map<Kind, List<PoolEntry>> POOLS = Map.of(
            Kind.GENERAL, List.of(
                    new PoolEntry(Items.f_42406_, 4, 12), // bread
                    new PoolEntry(Items.f_42410_, 4, 10), // apple
                    new PoolEntry(Items.f_42580_, 4, 20), // cooked beef
                    new PoolEntry(Items.f_42000_, 16, 8), // torch
                    new PoolEntry(Items.f_42412_, 16, 12), // arrow
                    new PoolEntry(Items.f_41837_, 16, 16), // oak log
                    new PoolEntry(Items.f_42413_, 8, 20), // coal
                    new PoolEntry(Items.f_42416_, 4, 50), // iron ingot
                    new PoolEntry(Items.f_42616_, 1, 60)), // emerald
            Kind.BLACKSMITH, List.of(
                    new PoolEntry(Items.f_42416_, 8, 100), // iron ingot
                    new PoolEntry(Items.f_42417_, 4, 120), // gold ingot
                    new PoolEntry(Items.f_42026_, 8, 40), // chain
                    new PoolEntry(Items.f_42146_, 1, 250), // anvil
                    new PoolEntry(Items.f_42740_, 1, 80), // shield
                    new PoolEntry(Items.f_42383_, 1, 90), // iron sword
                    new PoolEntry(Items.f_42385_, 1, 110), // iron pickaxe
                    new PoolEntry(Items.f_42386_, 1, 100), // iron axe
                    new PoolEntry(Items.f_42469_, 1, 200)), // iron chestplate
            Kind.ALCHEMIST, List.of(
                    new PoolEntry(Items.f_42590_, 8, 10), // glass bottle
                    new PoolEntry(Items.f_42588_, 4, 30), // nether wart
                    new PoolEntry(Items.f_42591_, 4, 24), // spider eye
                    new PoolEntry(Items.f_42501_, 8, 12), // sugar
                    new PoolEntry(Items.f_42525_, 8, 40), // glowstone dust
                    new PoolEntry(Items.f_42593_, 2, 60), // blaze powder
                    new PoolEntry(Items.f_42542_, 2, 70), // magma cream
                    new PoolEntry(Items.f_42586_, 1, 120), // ghast tear
                    new PoolEntry(Items.f_42584_, 2, 90))); // ender pearl

    private static final int OFFERS_PER_ROLL = 6;

    private Kind kind = Kind.GENERAL;
    /**
     * Null until the first roll; afterwards an unmodifiable list that a reroll replaces rather
     * than edits.
     */
    private List<EtherTraderMenu.Offer> offers;

    public EtherTraderEntity(EntityType<? extends EtherTraderEntity> type, Level level) {
        super(type, level);
    }

    public Kind getKind() {
        return kind;
    }

    /** Rolled the first time they are needed. */
    public List<EtherTraderMenu.Offer> getOffers() {
        if (offers == null) rerollOffers();
        return offers;
    }

    /** Takes OFFERS_PER_ROLL different entries of the kind's pool at random. */
    public void rerollOffers() {
        // A mutable copy, as drawn entries are removed from it; POOLS stays untouched.
        List<PoolEntry> pool = new ArrayList<>(POOLS.get(kind));
        List<EtherTraderMenu.Offer> rolled = new ArrayList<>();
        // Stops at six offers or an empty pool, so a pool shorter than six yields fewer.
        while (rolled.size() < OFFERS_PER_ROLL && !pool.isEmpty()) {
            // Removing the drawn entry keeps it from being picked twice; nine entries leave eight
            // after the first draw and three after the sixth.
            PoolEntry e = pool.remove(this.m_217043_().m_188503_(pool.size()));
            rolled.add(new EtherTraderMenu.Offer(new ItemStack(e.item(), e.count()), e.price()));
        }
        // Menus and packets holding an earlier list keep it unchanged after a reroll, since the
        // field is replaced.
        offers = List.copyOf(rolled);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!this.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // The writer fills the buffer the client-side EtherTraderMenu constructor reads.
            NetworkHooks.openScreen(serverPlayer, this, buf -> EtherTraderMenu.writeOpenData(buf, this));
            // Sends the balance with the opening screen so the client value is current.
            EtherData.sync(serverPlayer);
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inv, Player player) {
        return new EtherTraderMenu(containerId, inv, this);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saved as the lower-case enum name, e.g. "blacksmith"; m_7378_ upper-cases it back.
        tag.m_128359_("Kind", kind.name().toLowerCase(Locale.ROOT));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Kind")) {
            // A missing key keeps GENERAL; a string naming no Kind makes valueOf throw
            // IllegalArgumentException.
            kind = Kind.valueOf(tag.m_128461_("Kind").toUpperCase(Locale.ROOT));
        }
    }
}

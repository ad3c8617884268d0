/*
 * Client-side container screen for a trader menu. It draws a themed stall with a scrollable list
 * of the menu's offers, seven sell slots and the player inventory, and turns clicks into buy, sell
 * and reroll packets sent through ModNetwork.CHANNEL. The whole GUI is drawn scaled around its
 * center by uiScale times a window-fit factor, so every mouse handler first maps the position back
 * through unscaleX and unscaleY before hit-testing. Two modal popups share one rectangle: the buy
 * popup is open while selectedOffer is 0 or more, and the sell confirmation while sellPopupOpen is
 * set. While either is open, clicks, scrolling and keys go to the popup. syncButtonState runs at
 * the start of each render, so the three top buttons follow the popup state and the client-side
 * sell total.
 */
package com.example.rohcurrency.client.screen;

import com.example.rohcurrency.client.ClientEtherData;
import com.example.rohcurrency.net.BuyOfferC2SPacket;
import com.example.rohcurrency.net.ModNetwork;
import com.example.rohcurrency.net.RerollTraderOffersC2SPacket;
import com.example.rohcurrency.net.SellItemsC2SPacket;
import com.example.rohcurrency.world.menu.EtherTraderMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class EtherTraderScreen extends AbstractContainerScreen<EtherTraderMenu> {

    /**
     * Pixel size of the stall texture. m_7286_ stretches this whole 666x375 region into the
     * 533x300 GUI set in the constructor, a factor of about 0.8 on each axis.
     */
    private static final int TEX_W = 666;
    private static final int TEX_H = 375;

    /**
     * Per-stall palette: the texture plus ARGB fills for the offer board, its one-pixel edge, the
     * sell board, and the normal and highlighted slot frames used by drawSlotFrame.
     */
    private record StallTheme(ResourceLocation tex, int board, int boardEdge, int sellBoard,
                              int slotBg, int slotBgHl, int slotEdge) {}

    private static final StallTheme THEME_DEFAULT = new StallTheme(
            new ResourceLocation("rohcurrency", "textures/gui/ether_trader.png"),
            0xFF331D0F, 0xFF1F1106, 0xFF301B0D, 0xFF241408, 0xFF3A2917, 0xFF6B4B2A);

    private static final StallTheme THEME_BLACKSMITH = new StallTheme(
            new ResourceLocation("rohcurrency", "textures/gui/ether_trader_blacksmith.png"),
            0xFF170D09, 0xFF0C0805, 0xFF18100B, 0xFF141210, 0xFF26221E, 0xFF5A5450);


    private static final StallTheme THEME_ALCHEMIST = new StallTheme(
            new ResourceLocation("rohcurrency", "textures/gui/ether_trader_alchemist.png"),
            0xFF170D04, 0xFF0D0702, 0xFF150E09, 0xFF120A14, 0xFF241830, 0xFF554566);

    /**
     * Picks the palette from the menu's getKind(). BLACKSMITH and ALCHEMIST have their own, and
     * every other kind falls back to THEME_DEFAULT. The result is not cached: it is looked up on
     * each background and slot-frame draw.
     */
    private StallTheme theme() {
        return switch (this.f_97732_.getKind()) {
            case BLACKSMITH -> THEME_BLACKSMITH;
            case ALCHEMIST -> THEME_ALCHEMIST;
            default -> THEME_DEFAULT;
        };
    }

    /**
     * Colors are 0xAARRGGBB. Values with a low alpha byte, such as COL_HILINE at 0x28, are
     * translucent overlays blended over what is already drawn.
     */
    private static final int COL_PANEL     = 0xF6301D10;
    private static final int COL_STROKE    = 0xFF6B4B2A;
    private static final int COL_INNER_STROKE = 0xFF150B04;
    private static final int COL_HILINE    = 0x28FFE0B0;

    private static final int COL_TEXT      = 0xFFF6EEDD;
    private static final int COL_SUBTEXT   = 0xFFD8C5A5;
    private static final int COL_MUTED     = 0xFFA98F6E;
    private static final int COL_ACCENT    = 0xFFC9A24B;
    private static final int COL_ROW_HOVER = 0x24FFDFA0;

    private static final int COL_BANNER_TEXT  = 0xFFF7ECD8;
    private static final int COL_BANNER_HOVER = 0x28FFFFFF;

    private static final int COL_DANGER = 0xFFE05D5D;

    private static final int COL_SELLABLE_TINT  = 0x22B99439;
    private static final int COL_SELLABLE_EDGE  = 0xFFB99439;
    private static final int COL_SELLABLE_BADGE = 0xFFECCB73;

    /**
     * Layout positions are in unscaled GUI pixels. Those used by the background, buttons and
     * popups are added to f_97735_ and f_97736_, while the label positions used in m_280003_ are
     * already relative to the GUI corner.
     */
    private static final int LEFT_X = 78;
    private static final int LIST_Y = 104;
    private static final int LEFT_W = 176;
    private static final int LIST_H = 108;

    private static final int TITLE_CX = 268;
    private static final int TITLE_TEXT_Y = 26;
    private static final float TITLE_SCALE = 1.50f;
    private static final int SUB_BANNER_X = 208;
    private static final int SUB_BANNER_Y = 56;
    private static final int RED_BANNER_CX = 162;
    private static final int BANNER_TEXT_Y  = 87;
    private static final int BLUE_BANNER_CX = 372;
    private static final int GREEN_BANNER_CX = 131;
    private static final int SELL_TEXT_Y = 232;
    private static final float SELL_TEXT_SCALE = 0.80f;
    private static final int EST_TEXT_X = 181;
    private static final int EST_TEXT_Y = 235;
    private static final int BAL_TEXT_Y = 124;

    /**
     * Offer board rectangle, 187x127 pixels, filled and outlined in m_7286_ with the theme's board
     * colors.
     */
    private static final int BOARD_X1 = 277;
    private static final int BOARD_Y1 = 113;
    private static final int BOARD_X2 = 464;
    private static final int BOARD_Y2 = 240;

    /**
     * Strip behind the seven sell slots. drawSellSlots places its first frame 11 pixels right of
     * and 7 pixels below this corner.
     */
    private static final int SELL_BOARD_X1 = 96;
    private static final int SELL_BOARD_Y1 = 242;
    private static final int SELL_BOARD_X2 = 244;
    private static final int SELL_BOARD_Y2 = 274;
    private static final int SELL_BTN_X = 389;
    private static final int SELL_BTN_Y = 251;
    private static final int SELL_BTN_W = 60;
    private static final int SELL_BTN_H = 21;

    /**
     * The first offer row starts LIST_START_Y pixels below the list's top edge, and each row is
     * ROW_H pixels high, for drawing and hit-testing alike.
     */
    private static final int LIST_START_Y = 6;
    private static final int LIST_BOTTOM_PAD = 12;
    private static final int ROW_H = 18;

    /**
     * Index of the first offer shown in the list. clampScroll keeps it between 0 and offerCount
     * minus visibleRows.
     */
    private int scrollIndex = 0;

    /**
     * User-chosen zoom. cycleScale only assigns 0.56, 1.00 and 1.25, and effScale multiplies it by
     * the window-fit factor.
     */
    private static final float SCALE_DEFAULT = 0.56f;
    private float uiScale = SCALE_DEFAULT;

    private Button sellButton;
    private Button scaleButton;
    private Button refreshButton;

    /**
     * Index into the menu's offers of the offer shown in the buy popup, or -1 when that popup is
     * closed. isAnyPopupOpen treats any value from 0 up as open.
     */
    private int selectedOffer = -1;
    private boolean sellPopupOpen = false;

    /**
     * Remaining render frames for which buyErrorMsg is shown. showBuyError sets 60, and
     * renderBuyPopup counts down once per frame it draws, so the banner's duration depends on
     * frame rate.
     */
    private int buyErrorFrames = 0;
    private Component buyErrorMsg = Component.m_237119_();
    /**
     * Quantity for the open buy popup. The plus and minus buttons, and renderBuyPopup on each
     * frame, keep it between 1 and maxQtyForSelected.
     */
    private int buyQty = 1;

    /**
     * Button styles. STYLE_BANNER draws only text, with a hover tint over the painted banner. The
     * other two draw a framed box, and STYLE_ACCENT adds a gold bottom line and a gold edge on
     * hover.
     */
    private static final int STYLE_NORMAL = 0;
    private static final int STYLE_ACCENT = 1;
    private static final int STYLE_BANNER = 2;

    private static Component tr(String key, Object... args) {
        return Component.m_237110_(key, args);
    }

    /**
     * Groups digits with the default locale's separators, so 1234567 becomes 1,234,567 in an
     * English locale.
     */
    private static String fmtMoney(long v) {
        return String.format("%,d", v);
    }

    private static Component money(long v) {
        return Component.m_237110_("gui.rohcurrency.money", fmtMoney(v));
    }

    /**
     * Sets the GUI to 533x300 unscaled pixels. fitScale, the popup positions and the scaling
     * center all derive from these two values.
     */
    public EtherTraderScreen(EtherTraderMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 533;
        this.f_97727_ = 300;
    }

    /**
     * Button that paints itself with the stall palette in one of the three STYLE constants. It
     * measures and draws its text with the enclosing screen's font.
     */
    private class ThemedButton extends Button {
        private final int style;

        public ThemedButton(int x, int y, int w, int h, Component msg, OnPress onPress, int style) {
            super(x, y, w, h, msg, onPress, Button.f_252438_);
            this.style = style;
        }

        /**
         * Draws the button by hand instead of the default look. Text is centered by measuring its
         * width and assuming an 8-pixel line: a 40-pixel label on a 116x16 button lands at x+38,
         * y+4. Inactive buttons get muted colors and ignore hover.
         */
        @Override
        public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            int x = this.m_252754_();
            int y = this.m_252907_();
            int w = this.f_93618_;
            int h = this.f_93619_;

            boolean hovered = this.m_198029_();

            // Banner buttons sit on painted banners, so they draw no frame. The early return skips
            // the boxed drawing below and uses shadowed text.
            if (style == STYLE_BANNER) {
                if (this.f_93623_ && hovered) {
                    g.m_280509_(x, y, x + w, y + h, COL_BANNER_HOVER);
                }
                int tc = this.f_93623_ ? COL_BANNER_TEXT : 0xFFB8A88F;
                int textW = EtherTraderScreen.this.f_96547_.m_92852_(this.m_6035_());
                int tx = x + (w - textW) / 2;
                int ty = y + (h - 8) / 2;
                g.m_280614_(EtherTraderScreen.this.f_96547_, this.m_6035_(), tx, ty, tc, true);
                return;
            }

            boolean accent = (style == STYLE_ACCENT);

            int bg;
            int stroke;
            int text;

            // Inactive boxes use fixed dull colors. Active ones lighten on hover, and accent boxes
            // switch to the gold stroke when hovered.
            if (!this.f_93623_) {
                bg = 0xFF241711; stroke = 0xFF4A3826; text = 0xFF9A8C7A;
            } else {
                bg = hovered ? 0xFF4C3018 : 0xFF3A2513;
                stroke = accent ? (hovered ? COL_ACCENT : 0xFF7A5A36) : (hovered ? 0xFF7A5A36 : COL_STROKE);
                text = COL_TEXT;
            }

            // Fill first, then four one-pixel edges, then a translucent highlight line one pixel
            // inside the top edge, so the highlight stays on top.
            g.m_280509_(x, y, x + w, y + h, bg);
            g.m_280509_(x, y, x + w, y + 1, stroke);
            g.m_280509_(x, y + h - 1, x + w, y + h, stroke);
            g.m_280509_(x, y, x + 1, y + h, stroke);
            g.m_280509_(x + w - 1, y, x + w, y + h, stroke);
            g.m_280509_(x + 1, y + 1, x + w - 1, y + 2, COL_HILINE);

            if (this.f_93623_ && accent) {
                g.m_280509_(x + 1, y + h - 2, x + w - 1, y + h - 1, COL_ACCENT);
            }

            int textW = EtherTraderScreen.this.f_96547_.m_92852_(this.m_6035_());
            int tx = x + (w - textW) / 2;
            int ty = y + (h - 8) / 2;
            g.m_280614_(EtherTraderScreen.this.f_96547_, this.m_6035_(), tx, ty, text, false);
        }
    }

    /**
     * Adds the three top buttons at positions offset by f_97735_ and f_97736_ in unscaled GUI
     * space. They are drawn inside the scaled pose in m_88315_, so clicks reach them through
     * clickTopWidgetsFirst using mouse coordinates mapped back by unscaleX and unscaleY.
     */
    @Override
    protected void m_7856_() {
        // super must run first, because it sets f_97735_ and f_97736_ from the screen and GUI
        // sizes, and every button position below depends on them.
        super.m_7856_();

        this.sellButton = this.m_142416_(new ThemedButton(
                this.f_97735_ + SELL_BTN_X, this.f_97736_ + SELL_BTN_Y,
                SELL_BTN_W, SELL_BTN_H,
                tr("gui.rohcurrency.ether_trader.sell"),
                b -> {
                    // This only opens the confirmation popup; SellItemsC2SPacket is sent from
                    // m_6375_ when OK is clicked. Nothing happens while the sell slots are worth
                    // 0.
                    if (isAnyPopupOpen()) return;
                    long total = computeSellTotalClient();
                    if (total <= 0L) return;
                    sellPopupOpen = true;
                },
                STYLE_BANNER
        ));

        this.scaleButton = this.m_142416_(new ThemedButton(
                this.f_97735_ + SUB_BANNER_X, this.f_97736_ + SUB_BANNER_Y,
                116, 16,
                tr("gui.rohcurrency.ether_trader.ui_scale", scaleText()),
                b -> {
                    // The label is rebuilt after cycling so it shows the new percentage, for
                    // example 56% becoming 100%.
                    cycleScale();
                    scaleButton.m_93666_(tr("gui.rohcurrency.ether_trader.ui_scale", scaleText()));
                },
                STYLE_BANNER
        ));

        // A 16x16 refresh button at GUI offset 209, 82.
        int rW = 16, rH = 16;
        int rx = this.f_97735_ + 209;
        int ry = this.f_97736_ + 82;
        this.refreshButton = this.m_142416_(new ThemedButton(
                rx, ry, rW, rH,
                Component.m_237113_("⟳"),
                b -> {
                    // Resets the list to the top and clears both popup states before asking the
                    // server to reroll. No packet is sent when getTraderEntityId returns a
                    // negative id.
                    if (isAnyPopupOpen()) return;
                    closeBuyPopup();
                    closeSellPopup();
                    scrollIndex = 0;
                    clampScroll();
                    int eid = this.f_97732_.getTraderEntityId();
                    if (eid >= 0) {
                        ModNetwork.CHANNEL.sendToServer(new RerollTraderOffersC2SPacket(eid));
                    }
                },
                STYLE_BANNER
        ));
        this.refreshButton.m_257544_(Tooltip.m_257550_(
                Component.m_237110_("gui.rohcurrency.ether_trader.refresh.tooltip")));

        // Clamping and syncing here lets the first frame already reflect the current offer count
        // and sell slots.
        clampScroll();
        syncButtonState();
    }

    /**
     * Sell needs no open popup and a positive client-side total; scale and refresh only need no
     * open popup. Each button is null-checked, so the call does nothing for buttons m_7856_ has
     * not created yet.
     */
    private void syncButtonState() {
        if (this.sellButton != null) {
            this.sellButton.f_93623_ = !isAnyPopupOpen() && (computeSellTotalClient() > 0L);
        }
        if (this.scaleButton != null) {
            this.scaleButton.f_93623_ = !isAnyPopupOpen();
        }
        if (this.refreshButton != null) {
            this.refreshButton.f_93623_ = !isAnyPopupOpen();
        }
    }

    /**
     * Either popup counts. Button activation, scrolling, clicks, keys and the hover extras in
     * m_88315_ all gate on this one check.
     */
    private boolean isAnyPopupOpen() {
        return selectedOffer >= 0 || sellPopupOpen;
    }

    /**
     * Exact float comparison is reliable here because uiScale is only ever assigned these same
     * values. Any other value falls back to 0.56.
     */
    private void cycleScale() {
        if (uiScale == SCALE_DEFAULT) uiScale = 1.00f;
        else if (uiScale == 1.00f) uiScale = 1.25f;
        else uiScale = SCALE_DEFAULT;
    }

    /**
     * Truncates to a whole percent: 0.56 gives 56% and 1.25 gives 125%.
     */
    private String scaleText() {
        return ((int) (uiScale * 100)) + "%";
    }

    // Shrinks the GUI so it fits the window, never enlarges it.
    private float fitScale() {
        // A zero or negative GUI size would divide by zero, so 1 is returned. Example: a 400x250
        // window against 533x300 gives 0.750 and 0.833, and the GUI is drawn at 0.75.
        if (this.f_97726_ <= 0 || this.f_97727_ <= 0) return 1f;
        float fw = (float) this.f_96543_ / this.f_97726_;
        float fh = (float) this.f_96544_ / this.f_97727_;
        return Math.min(1f, Math.min(fw, fh));
    }

    /**
     * The same product drives drawing in m_88315_ and mouse mapping in unscaleX and unscaleY. With
     * the default 0.56 and a fit of 0.75 it is 0.42.
     */
    private float effScale() {
        return uiScale * fitScale();
    }

    /**
     * Center of the GUI rectangle in screen space. It is the fixed point of the scale transform in
     * m_88315_ and of the inverse mapping in unscaleX and unscaleY.
     */
    private float guiCenterX() {
        return f_97735_ + (this.f_97726_ / 2f);
    }

    private float guiCenterY() {
        return f_97736_ + (this.f_97727_ / 2f);
    }

    // Maps a screen mouse position into the unscaled GUI coordinate space.
    private int unscaleX(double mouseX) {
        // Inverts the scale-about-center transform. With the center at 300 and scale 0.5, a mouse
        // at 350 maps to (350 - 300) / 0.5 + 300 = 400. The int cast drops the fraction toward
        // zero.
        float cx = guiCenterX();
        return (int) ((mouseX - cx) / effScale() + cx);
    }

    private int unscaleY(double mouseY) {
        float cy = guiCenterY();
        return (int) ((mouseY - cy) / effScale() + cy);
    }

    /**
     * Rows that fit above the hint line: (108 - 18) / 18 = 5, clamped to 1..25, so with these
     * constants the list always shows 5 rows.
     */
    private int visibleRows() {
        int contentH = LIST_H - 18;
        int rows = contentH / ROW_H;
        return Mth.m_14045_(rows, 1, 25);
    }

    private int offerCount() {
        return this.f_97732_.getOffers().size();
    }

    /**
     * Keeps scrollIndex valid when the offer count changes. With 12 offers and 5 rows it allows 0
     * to 7; with 5 or fewer offers it pins to 0.
     */
    private void clampScroll() {
        int rows = visibleRows();
        int maxScroll = Math.max(0, offerCount() - rows);
        scrollIndex = Mth.m_14045_(scrollIndex, 0, maxScroll);
    }

    /**
     * Whole list panel, including the hint line and the scrollbar. Only the mouse wheel uses it.
     */
    private boolean isInListArea(int mx, int my) {
        int x1 = this.f_97735_ + LEFT_X;
        int y1 = this.f_97736_ + LIST_Y;
        int x2 = x1 + LEFT_W;
        int y2 = y1 + LIST_H;
        return mx >= x1 && mx < x2 && my >= y1 && my < y2;
    }

    /**
     * Only the row band: 8 pixels in from the left edge, 10 from the right, and exactly
     * visibleRows rows tall. Clicks on the hint line or the scrollbar therefore select no offer.
     */
    private boolean isInOfferRows(int mx, int my) {
        int x1 = this.f_97735_ + LEFT_X + 8;
        int x2 = this.f_97735_ + LEFT_X + LEFT_W - 10;
        int yStart = this.f_97736_ + LIST_Y + LIST_START_Y;
        int yEnd = yStart + visibleRows() * ROW_H;
        return mx >= x1 && mx < x2 && my >= yStart && my < yEnd;
    }

    /**
     * Sums EtherTraderMenu.sellValueOf over the first seven menu slots, the same seven that
     * drawSellSlots frames. This is the client's estimate only; SellItemsC2SPacket is built with
     * no arguments, so no amount is sent from this screen.
     */
    private long computeSellTotalClient() {
        long total = 0L;
        for (int i = 0; i < 7; i++) {
            ItemStack st = this.f_97732_.m_38853_(i).m_7993_();
            total += EtherTraderMenu.sellValueOf(st);
        }
        return total;
    }

    /**
     * Both popups share this 220x112 box centered on the GUI: popX is f_97735_ + 266 - 110 =
     * f_97735_ + 156, and popY is f_97736_ + 150 - 56 = f_97736_ + 94.
     */
    private int popW() { return 220; }
    private int popH() { return 112; }
    private int popX() { return this.f_97735_ + this.f_97726_ / 2 - popW() / 2; }
    private int popY() { return this.f_97736_ + this.f_97727_ / 2 - popH() / 2; }

    /**
     * Buy and Cancel share a row 26 pixels above the popup bottom, 12 pixels in from each side.
     * Cancel starts at popX + 220 - 98 = popX + 122.
     */
    private int buyX()    { return popX() + 12; }
    private int buyY()    { return popY() + popH() - 26; }
    private int buyW()    { return 86; }
    private int buyH()    { return 18; }
    private int cancelX() { return popX() + popW() - 12 - 86; }
    private int cancelY() { return buyY(); }
    private int cancelW() { return 86; }
    private int cancelH() { return 18; }

    /**
     * The sell popup's OK and Cancel use the same geometry as Buy and Cancel, so the two popups'
     * hit tests and drawing line up.
     */
    private int sellOkX() { return popX() + 12; }
    private int sellOkY() { return popY() + popH() - 26; }
    private int sellOkW() { return 86; }
    private int sellOkH() { return 18; }
    private int sellCancelX() { return popX() + popW() - 12 - 86; }
    private int sellCancelY() { return sellOkY(); }
    private int sellCancelW() { return 86; }
    private int sellCancelH() { return 18; }

    /**
     * Setting selectedOffer to -1 closes the buy popup. Quantity and error state are reset, so the
     * next popup starts at 1 with no banner.
     */
    private void closeBuyPopup() {
        selectedOffer = -1;
        buyQty = 1;
        buyErrorFrames = 0;
        buyErrorMsg = Component.m_237119_();
    }

    private void closeSellPopup() {
        sellPopupOpen = false;
    }

    /**
     * Price times quantity in long arithmetic, so 2,000,000,000 each times 2 stays exact instead
     * of overflowing int. Returns 0 when no valid offer is selected or the price is not positive.
     */
    private long selectedTotalPrice() {
        if (selectedOffer < 0 || selectedOffer >= this.f_97732_.getOffers().size()) return 0L;
        int priceEach = this.f_97732_.getOffers().get(selectedOffer).price();
        if (priceEach <= 0) return 0L;
        return (long) priceEach * buyQty;
    }

    /**
     * Compares the balance from ClientEtherData with the total. A non-positive price gives a total
     * of 0, which any non-negative balance covers.
     */
    private boolean canBuySelected() {
        if (selectedOffer < 0 || selectedOffer >= this.f_97732_.getOffers().size()) return false;
        long ether = ClientEtherData.get();
        return ether >= selectedTotalPrice();
    }

    /**
     * Limit on the quantity: the number of whole units the balance affords, capped at 64 for items
     * whose max stack size is above 1 and at 16 otherwise, and never below 1. Example: balance
     * 500, price 30, stackable item gives min(16, 64) = 16. A balance of 10 gives 0, which is
     * raised to 1, so the quantity stays at 1 and Buy then reports the shortfall.
     */
    private int maxQtyForSelected() {
        if (selectedOffer < 0 || selectedOffer >= this.f_97732_.getOffers().size()) return 1;
        EtherTraderMenu.Offer o = this.f_97732_.getOffers().get(selectedOffer);
        ItemStack st = o.stack();
        int priceEach = o.price();
        if (priceEach <= 0) return 1;

        long bal = ClientEtherData.get();
        long afford = bal / priceEach;
        if (afford < 1) afford = 1;

        int cap = (st.m_41741_() > 1) ? 64 : 16;
        long max = Math.min(afford, cap);
        if (max < 1) max = 1;
        if (max > Integer.MAX_VALUE) max = Integer.MAX_VALUE;
        return (int) max;
    }

    /**
     * A negative shortfall is clamped to 0 before the message is built; the banner then shows for
     * 60 frames.
     */
    private void showBuyError(long need) {
        if (need < 0) need = 0;
        buyErrorFrames = 60;
        buyErrorMsg = tr("gui.rohcurrency.ether_trader.not_enough", money(need));
    }

    // Buttons are hit-tested with the unscaled mouse position before the default handling.
    private boolean clickTopWidgetsFirst(double mx, double my, int button) {
        // Only left clicks reach the top buttons. Any other button returns false, and m_6375_
        // carries on with the offer rows and the default handling.
        if (button != 0) return false;

        // f_93623_ is tested first, so an inactive button does not take the click and it falls
        // through to the list and slots.
        if (this.refreshButton != null && this.refreshButton.f_93623_ && this.refreshButton.m_5953_(mx, my)) {
            return this.refreshButton.m_6375_(mx, my, button);
        }

        if (this.scaleButton != null && this.scaleButton.f_93623_ && this.scaleButton.m_5953_(mx, my)) {
            return this.scaleButton.m_6375_(mx, my, button);
        }

        if (this.sellButton != null && this.sellButton.f_93623_ && this.sellButton.m_5953_(mx, my)) {
            return this.sellButton.m_6375_(mx, my, button);
        }
        return false;
    }

    /**
     * The wheel over the list moves one row per notch, down for a negative delta, and is consumed.
     * Elsewhere the unscaled position goes to the default handler. While a popup is open the wheel
     * does nothing.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int ux = unscaleX(mouseX);
        int uy = unscaleY(mouseY);
        if (isAnyPopupOpen()) return true;

        if (isInListArea(ux, uy)) {
            int rows = visibleRows();
            int maxScroll = Math.max(0, offerCount() - rows);
            if (delta < 0) scrollIndex = Mth.m_14045_(scrollIndex + 1, 0, maxScroll);
            else scrollIndex = Mth.m_14045_(scrollIndex - 1, 0, maxScroll);
            return true;
        }
        return super.m_6050_(ux, uy, delta);
    }

    // Mapped like clicks, so drag-splitting and double-click collecting find the right slots.
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drag distances are in screen pixels, so dividing by effScale turns them into GUI units:
        // 10 pixels at scale 0.5 become 20.
        return super.m_7979_(unscaleX(mouseX), unscaleY(mouseY), button, dragX / effScale(), dragY / effScale());
    }

    /**
     * Releases are mapped the same way, so a drag ends in the same GUI-space coordinates it was
     * tracked in.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_(unscaleX(mouseX), unscaleY(mouseY), button);
    }

    /**
     * Click priority: an open sell popup, then an open buy popup, then the top buttons, then the
     * offer rows, then the default slot handling with unscaled coordinates. Each popup branch
     * returns true for every click, so nothing behind the popup reacts.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int ux = unscaleX(mouseX);
        int uy = unscaleY(mouseY);

        if (sellPopupOpen) {
            if (button == 0) {
                // OK sends the sell request and closes. Cancel, or any left click outside the box,
                // closes. Other clicks inside the box are absorbed.
                boolean inside = ux >= popX() && ux < popX() + popW() && uy >= popY() && uy < popY() + popH();
                if (ux >= sellOkX() && ux < sellOkX() + sellOkW() && uy >= sellOkY() && uy < sellOkY() + sellOkH()) {
                    ModNetwork.CHANNEL.sendToServer(new SellItemsC2SPacket());
                    closeSellPopup();
                    return true;
                }
                if (ux >= sellCancelX() && ux < sellCancelX() + sellCancelW() && uy >= sellCancelY() && uy < sellCancelY() + sellCancelH()) {
                    closeSellPopup();
                    return true;
                }
                if (!inside) { closeSellPopup(); return true; }
            }
            return true;
        }

        if (selectedOffer >= 0) {
            if (button == 0) {
                boolean inside = ux >= popX() && ux < popX() + popW() && uy >= popY() && uy < popY() + popH();

                // These positions must match the quantity buttons drawn in renderBuyPopup. In the
                // 220-wide popup, plus sits at x + 194 and minus at x + 176, both 14 pixels square
                // at y + 56.
                int x = popX(), y = popY(), w = popW();
                int qb = 14;
                int qY = y + 56;
                int qPlusX = x + w - 12 - qb;
                int qMinusX = qPlusX - 4 - qb;

                if (uy >= qY && uy < qY + qb) {
                    if (ux >= qMinusX && ux < qMinusX + qb) {
                        // maxQtyForSelected is recomputed on each press because it reads the
                        // current balance. Changing the quantity also hides any error banner.
                        int maxQ = maxQtyForSelected();
                        buyQty = Mth.m_14045_(buyQty - 1, 1, maxQ);
                        buyErrorFrames = 0;
                        return true;
                    }
                    if (ux >= qPlusX && ux < qPlusX + qb) {
                        int maxQ = maxQtyForSelected();
                        buyQty = Mth.m_14045_(buyQty + 1, 1, maxQ);
                        buyErrorFrames = 0;
                        return true;
                    }
                }

                // Affordability is checked on the client first. If the balance covers the total,
                // the offer index and quantity are sent and the popup closes. Otherwise the
                // shortfall is shown: a total of 480 with a balance of 400 shows 80.
                if (ux >= buyX() && ux < buyX() + buyW() && uy >= buyY() && uy < buyY() + buyH()) {
                    if (canBuySelected()) {
                        ModNetwork.CHANNEL.sendToServer(new BuyOfferC2SPacket(selectedOffer, buyQty));
                        closeBuyPopup();
                    } else {
                        long need = selectedTotalPrice() - ClientEtherData.get();
                        showBuyError(need);
                    }
                    return true;
                }

                if (ux >= cancelX() && ux < cancelX() + cancelW() && uy >= cancelY() && uy < cancelY() + cancelH()) {
                    closeBuyPopup();
                    return true;
                }

                if (!inside) { closeBuyPopup(); return true; }
            }
            return true;
        }

        if (clickTopWidgetsFirst(ux, uy, button)) return true;

        // The row under the mouse is (uy - listY) / ROW_H. A point 40 pixels down gives row 2,
        // which is offer scrollIndex + 2. Selecting it opens the buy popup with quantity 1 and no
        // error.
        if (button == 0 && isInOfferRows(ux, uy)) {
            int listY = this.f_97736_ + LIST_Y + LIST_START_Y;
            int row = (uy - listY) / ROW_H;
            if (row >= 0 && row < visibleRows()) {
                int idx = scrollIndex + row;
                if (idx >= 0 && idx < offerCount()) {
                    selectedOffer = idx;
                    buyQty = 1;
                    buyErrorFrames = 0;
                    buyErrorMsg = Component.m_237119_();
                    return true;
                }
            }
        }

        // Slots and other default handling get the unscaled position, matching where the slots are
        // drawn inside the scaled pose.
        return super.m_6375_(ux, uy, button);
    }

    /**
     * Any key, not only Escape, closes an open popup and is consumed, so it cannot also close the
     * screen. With no popup open, the key goes to the default handling.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (sellPopupOpen) { closeSellPopup(); return true; }
        if (selectedOffer >= 0) { closeBuyPopup(); return true; }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Frame order: buttons sync, the pose is scaled, super draws background, slots, widgets and
     * labels with the unscaled mouse, the hover extras are drawn only without a popup, the popups
     * go on top, and the pose is popped last.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        syncButtonState();

        int ux = unscaleX(mouseX);
        int uy = unscaleY(mouseY);

        // Drawn before the pose is pushed, so the full-window backdrop is not scaled.
        this.m_280273_(g);

        // Scale the whole GUI around its center.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(guiCenterX(), guiCenterY(), 0);
        g.m_280168_().m_85841_(effScale(), effScale(), 1f);
        g.m_280168_().m_252880_(-guiCenterX(), -guiCenterY(), 0);

        super.m_88315_(g, ux, uy, partialTick);

        // Sellable marks, the offer tooltip and the slot tooltip from m_280072_ are all skipped
        // while a popup covers the GUI.
        if (!isAnyPopupOpen()) {
            highlightSellablePlayerItems(g);
            renderListTooltip(g, ux, uy);
            this.m_280072_(g, ux, uy);
        }

        renderBuyPopup(g, ux, uy);
        renderSellPopup(g, ux, uy);

        g.m_280168_().m_85849_();
    }

    /**
     * Shows the item tooltip for the offer row under the mouse, using the same row layout as
     * drawList. The loop returns on the first hit, so at most one tooltip is drawn.
     */
    private void renderListTooltip(GuiGraphics g, int mouseX, int mouseY) {
        int x = this.f_97735_ + LEFT_X;
        int y = this.f_97736_ + LIST_Y;
        int listY = y + LIST_START_Y;

        int rows = visibleRows();
        int start = scrollIndex;
        int end = Math.min(offerCount(), start + rows);

        for (int i = start; i < end; i++) {
            int row = i - start;
            int yy = listY + row * ROW_H;

            int rowX1 = x + 8;
            int rowX2 = x + LEFT_W - 8;
            int rowY1 = yy;
            int rowY2 = yy + ROW_H;

            if (mouseX >= rowX1 && mouseX < rowX2 && mouseY >= rowY1 && mouseY < rowY2) {
                EtherTraderMenu.Offer o = this.f_97732_.getOffers().get(i);
                g.m_280153_(this.f_96547_, o.stack(), mouseX, mouseY);
                return;
            }
        }
    }

    private void renderBuyPopup(GuiGraphics g, int mouseX, int mouseY) {
        if (selectedOffer < 0) return;
        // The offers can change while the popup is open, so an index past the end of the list
        // closes the popup instead of reading past the list.
        if (selectedOffer >= this.f_97732_.getOffers().size()) { selectedOffer = -1; return; }

        g.m_280168_().m_85836_();
        // Raising z by 500 puts the dimming layer and the card above items already rendered in
        // slots.
        g.m_280168_().m_252880_(0, 0, 500);

        // Translucent black over the GUI rectangle only, not the whole window.
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0x78000000);

        EtherTraderMenu.Offer o = this.f_97732_.getOffers().get(selectedOffer);
        ItemStack st = o.stack();

        int x = popX(), y = popY(), w = popW(), h = popH();
        card(g, x, y, w, h, COL_PANEL, true);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + 2, COL_ACCENT);

        g.m_280480_(st, x + 12, y + 14);
        g.m_280614_(this.f_96547_, Component.m_237113_(st.m_41786_().getString()), x + 34, y + 14, COL_TEXT, false);

        g.m_280614_(this.f_96547_, tr("gui.rohcurrency.ether_trader.price"), x + 34, y + 30, COL_MUTED, false);
        g.m_280614_(this.f_96547_, tr("gui.rohcurrency.ether_trader.balance"), x + 34, y + 42, COL_MUTED, false);

        g.m_280614_(this.f_96547_, money(o.price()), x + 84, y + 30, COL_SUBTEXT, false);
        g.m_280614_(this.f_96547_, money(ClientEtherData.get()), x + 84, y + 42, COL_SUBTEXT, false);

        int qb = 14;
        int qY = y + 56;
        int qPlusX = x + w - 12 - qb;
        int qMinusX = qPlusX - 4 - qb;

        boolean qMinusHover = mouseX >= qMinusX && mouseX < qMinusX + qb && mouseY >= qY && mouseY < qY + qb;
        boolean qPlusHover  = mouseX >= qPlusX  && mouseX < qPlusX  + qb && mouseY >= qY && mouseY < qY + qb;

        // Re-clamping each frame keeps buyQty within the limit if the balance drops while the
        // popup stays open.
        int maxQ = maxQtyForSelected();
        buyQty = Mth.m_14045_(buyQty, 1, maxQ);

        Component qtyText = Component.m_237110_("gui.rohcurrency.ether_trader.qty_x", buyQty);
        g.m_280614_(this.f_96547_, qtyText, x + 34, qY + 3, COL_SUBTEXT, false);

        drawMiniButton(g, qMinusX, qY, qb, qb, qMinusHover ? 0xFF4C3018 : 0xFF3F2A16, Component.m_237113_("-"), COL_TEXT, COL_STROKE);
        drawMiniButton(g, qPlusX,  qY, qb, qb, qPlusHover  ? 0xFF4C3018 : 0xFF3F2A16, Component.m_237113_("+"), COL_TEXT, COL_STROKE);

        long total = selectedTotalPrice();
        Component totalText = Component.m_237110_("gui.rohcurrency.ether_trader.total_price", money(total));
        g.m_280614_(this.f_96547_, totalText, x + 34, y + 70, COL_MUTED, false);

        // The countdown runs only while this popup is drawn, one step per frame.
        if (buyErrorFrames > 0) {
            buyErrorFrames--;
            int bx = x + 12;
            int by = y + h - 50;
            int bw = w - 24;
            int bh = 14;
            g.m_280509_(bx, by, bx + bw, by + bh, 0x80101010);
            g.m_280509_(bx, by, bx + bw, by + 1, COL_DANGER);
            g.m_280614_(this.f_96547_, buyErrorMsg, bx + 6, by + 3, COL_DANGER, false);
        }

        // Buy is drawn dimmed when the total is unaffordable but stays clickable; m_6375_ then
        // shows the shortfall banner.
        boolean canBuy = canBuySelected();
        boolean buyHover = mouseX >= buyX() && mouseX < buyX() + buyW() && mouseY >= buyY() && mouseY < buyY() + buyH();
        boolean cancelHover = mouseX >= cancelX() && mouseX < cancelX() + cancelW() && mouseY >= cancelY() && mouseY < cancelY() + cancelH();

        int buyBg = canBuy ? (buyHover ? 0xFF4C3018 : 0xFF3F2A16) : 0xFF241711;
        int buyTxt = canBuy ? COL_TEXT : 0xFF9A8C7A;

        drawMiniButton(g, buyX(), buyY(), buyW(), buyH(), buyBg, tr("gui.rohcurrency.ether_trader.buy"), buyTxt, canBuy ? COL_ACCENT : 0xFF4A3826);
        drawMiniButton(g, cancelX(), cancelY(), cancelW(), cancelH(), cancelHover ? 0xFF4C3018 : 0xFF3F2A16, tr("gui.rohcurrency.ether_trader.cancel"), COL_TEXT, COL_STROKE);

        g.m_280168_().m_85849_();
    }

    /**
     * The popup closes itself once the sell slots are worth nothing, for example after their items
     * are taken out, so the confirmation only shows a positive total.
     */
    private void renderSellPopup(GuiGraphics g, int mouseX, int mouseY) {
        if (!sellPopupOpen) return;

        long total = computeSellTotalClient();
        if (total <= 0L) { sellPopupOpen = false; return; }

        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 500);

        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0x78000000);

        int x = popX(), y = popY(), w = popW(), h = popH();
        card(g, x, y, w, h, COL_PANEL, true);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + 2, COL_ACCENT);

        g.m_280614_(this.f_96547_, tr("gui.rohcurrency.ether_trader.confirm_sell"), x + 12, y + 14, COL_TEXT, false);
        g.m_280614_(this.f_96547_, tr("gui.rohcurrency.ether_trader.total", money(total)), x + 12, y + 34, COL_SUBTEXT, false);

        boolean okHover = mouseX >= sellOkX() && mouseX < sellOkX() + sellOkW() && mouseY >= sellOkY() && mouseY < sellOkY() + sellOkH();
        boolean cancelHover = mouseX >= sellCancelX() && mouseX < sellCancelX() + sellCancelW() && mouseY >= sellCancelY() && mouseY < sellCancelY() + sellCancelH();

        drawMiniButton(g, sellOkX(), sellOkY(), sellOkW(), sellOkH(), okHover ? 0xFF4C3018 : 0xFF3F2A16, tr("gui.rohcurrency.ether_trader.ok"), COL_TEXT, COL_ACCENT);
        drawMiniButton(g, sellCancelX(), sellCancelY(), sellCancelW(), sellCancelH(), cancelHover ? 0xFF4C3018 : 0xFF3F2A16, tr("gui.rohcurrency.ether_trader.cancel"), COL_TEXT, COL_STROKE);

        g.m_280168_().m_85849_();
    }

    /**
     * Shared frame-and-label drawing for popup buttons. It follows the same layout as
     * ThemedButton's boxed style, but the caller chooses the colors.
     */
    private void drawMiniButton(GuiGraphics g, int x, int y, int w, int h, int bg, Component label, int tc, int stroke) {
        g.m_280509_(x, y, x + w, y + h, bg);
        g.m_280509_(x, y, x + w, y + 1, stroke);
        g.m_280509_(x, y + h - 1, x + w, y + h, stroke);
        g.m_280509_(x, y, x + 1, y + h, stroke);
        g.m_280509_(x + w - 1, y, x + w, y + h, stroke);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + 2, COL_HILINE);
        int tx = x + (w - this.f_96547_.m_92852_(label)) / 2;
        int ty = y + (h - 8) / 2;
        g.m_280614_(this.f_96547_, label, tx, ty, tc, false);
    }

    /**
     * Background pass: stretch the themed texture over the GUI, draw the offer board, sell strip
     * and slot frames, then the offer list. clampScroll runs after drawing, so a change in offer
     * count is corrected from the next frame on.
     */
    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        StallTheme th = theme();
        g.m_280411_(th.tex(), this.f_97735_, this.f_97736_, this.f_97726_, this.f_97727_,
                0, 0, TEX_W, TEX_H, TEX_W, TEX_H);

        int bx1 = this.f_97735_ + BOARD_X1;
        int by1 = this.f_97736_ + BOARD_Y1;
        int bx2 = this.f_97735_ + BOARD_X2;
        int by2 = this.f_97736_ + BOARD_Y2;

        g.m_280509_(bx1, by1, bx2, by2, th.board());
        g.m_280509_(bx1, by1, bx2, by1 + 1, th.boardEdge());
        g.m_280509_(bx1, by2 - 1, bx2, by2, th.boardEdge());
        g.m_280509_(bx1, by1, bx1 + 1, by2, th.boardEdge());
        g.m_280509_(bx2 - 1, by1, bx2, by2, th.boardEdge());

        g.m_280509_(this.f_97735_ + SELL_BOARD_X1, this.f_97736_ + SELL_BOARD_Y1,
                this.f_97735_ + SELL_BOARD_X2, this.f_97736_ + SELL_BOARD_Y2, th.sellBoard());

        drawSellSlots(g);
        drawPlayerSlots(g);

        drawList(g, f_97735_ + LEFT_X, f_97736_ + LIST_Y, mouseX, mouseY);
        clampScroll();
    }

    /**
     * Panel with an outer stroke and a top highlight. When inner is set and both sides exceed 4
     * pixels, a dark second outline is drawn one pixel inside.
     */
    private void card(GuiGraphics g, int x, int y, int w, int h, int fill, boolean inner) {
        g.m_280509_(x, y, x + w, y + h, fill);
        g.m_280509_(x, y, x + w, y + 1, COL_STROKE);
        g.m_280509_(x, y + h - 1, x + w, y + h, COL_STROKE);
        g.m_280509_(x, y, x + 1, y + h, COL_STROKE);
        g.m_280509_(x + w - 1, y, x + w, y + h, COL_STROKE);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + 2, COL_HILINE);

        if (inner && w > 4 && h > 4) {
            int ix = x + 1, iy = y + 1, iw = w - 2, ih = h - 2;
            g.m_280509_(ix, iy, ix + iw, iy + 1, COL_INNER_STROKE);
            g.m_280509_(ix, iy + ih - 1, ix + iw, iy + ih, COL_INNER_STROKE);
            g.m_280509_(ix, iy, ix + 1, iy + ih, COL_INNER_STROKE);
            g.m_280509_(ix + iw - 1, iy, ix + iw, iy + ih, COL_INNER_STROKE);
        }
    }

    /**
     * 18x18 frame that sits one pixel up and left of a 16-pixel item, so callers pass the item
     * position minus 1. Highlighted frames use the theme's light fill and the gold edge.
     */
    private void drawSlotFrame(GuiGraphics g, int x, int y, boolean highlight) {
        StallTheme th = theme();
        int bg = highlight ? th.slotBgHl() : th.slotBg();
        int stroke = highlight ? COL_ACCENT : th.slotEdge();

        g.m_280509_(x, y, x + 18, y + 18, bg);
        g.m_280509_(x, y, x + 18, y + 1, stroke);
        g.m_280509_(x, y + 17, x + 18, y + 18, stroke);
        g.m_280509_(x, y, x + 1, y + 18, stroke);
        g.m_280509_(x + 17, y, x + 18, y + 18, stroke);
        g.m_280509_(x + 1, y + 1, x + 17, y + 2, 0x24000000);
    }

    /**
     * Seven frames starting at f_97735_ + 107, f_97736_ + 249, spaced 18 apart. Each is
     * highlighted when its slot holds an item or while the sell popup is open.
     */
    private void drawSellSlots(GuiGraphics g) {
        int baseX = this.f_97735_ + SELL_BOARD_X1 + 12 - 1;
        int baseY = this.f_97736_ + SELL_BOARD_Y1 + 8 - 1;

        for (int i = 0; i < 7; i++) {
            int sx = baseX + i * 18;
            boolean hasItem = !this.f_97732_.m_38853_(i).m_7993_().m_41619_();
            drawSlotFrame(g, sx, baseY, sellPopupOpen || hasItem);
        }
    }

    /**
     * Frames for the three 9-wide inventory rows at GUI y 138, 156 and 174 and for the hotbar at
     * 196, all starting at x 289. These positions are set here, separately from the menu's slot
     * coordinates.
     */
    private void drawPlayerSlots(GuiGraphics g) {
        int invX = this.f_97735_ + 290 - 1;
        int invY = this.f_97736_ + 139 - 1;
        int hotY = this.f_97736_ + 197 - 1;

        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                drawSlotFrame(g, invX + c * 18, invY + r * 18, false);
            }
        }
        for (int c = 0; c < 9; c++) {
            drawSlotFrame(g, invX + c * 18, hotY, false);
        }
    }

    /**
     * Marks each non-empty slot of the player's own inventory whose sellValueOf is above 0, and
     * returns early when there is no client player. Slot coordinates are GUI-relative, so f_97735_
     * and f_97736_ are added, minus 1 to frame the 16-pixel item.
     */
    private void highlightSellablePlayerItems(GuiGraphics g) {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;

        Inventory inv = this.f_96541_.f_91074_.m_150109_();

        for (Slot slot : this.f_97732_.f_38839_) {
            if (slot.f_40218_ != inv) continue;

            ItemStack st = slot.m_7993_();
            if (st.m_41619_()) continue;

            if (EtherTraderMenu.sellValueOf(st) <= 0L) continue;

            int sx = this.f_97735_ + slot.f_40220_ - 1;
            int sy = this.f_97736_ + slot.f_40221_ - 1;

            drawSellableMark(g, sx, sy);
        }
    }

    /**
     * Translucent gold tint, a one-pixel gold outline, and a 3x3 badge in the top-left corner.
     */
    private void drawSellableMark(GuiGraphics g, int x, int y) {
        g.m_280509_(x, y, x + 18, y + 18, COL_SELLABLE_TINT);
        g.m_280509_(x, y, x + 18, y + 1, COL_SELLABLE_EDGE);
        g.m_280509_(x, y + 17, x + 18, y + 18, COL_SELLABLE_EDGE);
        g.m_280509_(x, y, x + 1, y + 18, COL_SELLABLE_EDGE);
        g.m_280509_(x + 17, y, x + 18, y + 18, COL_SELLABLE_EDGE);

        g.m_280509_(x + 2, y + 2, x + 5, y + 5, COL_SELLABLE_BADGE);
    }

    /**
     * Draws the hint line, the visible rows starting at scrollIndex, and the scrollbar. Each row
     * shows the item icon, its name, and a price pill right-aligned 12 pixels from the panel edge.
     * The pill is the price width plus 12, so a 30-pixel price gives a 42-pixel pill.
     */
    private void drawList(GuiGraphics g, int x, int y, int mouseX, int mouseY) {
        int listX = x + 10;
        int listY = y + LIST_START_Y;

        g.m_280614_(this.f_96547_, tr("gui.rohcurrency.ether_trader.hint"), x + 8, y + LIST_H - 10, COL_MUTED, false);

        int rows = visibleRows();
        int start = scrollIndex;
        int end = Math.min(offerCount(), start + rows);

        // The icon sits 10 pixels into the panel, and the name starts 22 pixels in, after the
        // 16-pixel icon and a 6-pixel gap.
        final int iconX = listX;
        final int textX = listX + 16 + 6;

        for (int i = start; i < end; i++) {
            int row = i - start;
            int yy = listY + row * ROW_H;

            int rowX1 = x + 8;
            int rowX2 = x + LEFT_W - 10;
            int rowY1 = yy;
            int rowY2 = yy + ROW_H;

            boolean hovered = mouseX >= rowX1 && mouseX < rowX2 && mouseY >= rowY1 && mouseY < rowY2;

            if (hovered) {
                g.m_280509_(rowX1, rowY1, rowX2, rowY2, COL_ROW_HOVER);
                g.m_280509_(rowX1, rowY1, rowX2, rowY1 + 1, 0x20FFFFFF);
                g.m_280509_(rowX1, rowY2 - 1, rowX2, rowY2, 0x10FFFFFF);
            }

            EtherTraderMenu.Offer o = this.f_97732_.getOffers().get(i);
            ItemStack st = o.stack();

            drawSlotFrame(g, iconX - 1, yy + 1, hovered);
            g.m_280480_(st, iconX, yy + 2);

            String name = st.m_41786_().getString();
            g.m_280614_(this.f_96547_, Component.m_237113_(name), textX, yy + 5, COL_TEXT, false);

            Component price = money(o.price());
            int pw = this.f_96547_.m_92852_(price);

            int pillW = pw + 12;
            int pillH = 14;
            int px = x + LEFT_W - 12 - pillW;
            int py = yy + 3;

            int pillBg = hovered ? 0xFF452C16 : 0xFF3A2513;
            int pillStroke = hovered ? COL_ACCENT : COL_STROKE;

            g.m_280509_(px, py, px + pillW, py + pillH, pillBg);
            g.m_280509_(px, py, px + pillW, py + 1, pillStroke);
            g.m_280509_(px, py + pillH - 1, px + pillW, py + pillH, pillStroke);
            g.m_280509_(px, py, px + 1, py + pillH, pillStroke);
            g.m_280509_(px + pillW - 1, py, px + pillW, py + pillH, pillStroke);

            g.m_280614_(this.f_96547_, price, px + 6, py + 3, hovered ? COL_TEXT : COL_SUBTEXT, false);
        }

        int barX = x + LEFT_W - 6;
        int barY = y + LIST_START_Y;
        int barH = LIST_H - 18;
        g.m_280509_(barX, barY, barX + 2, barY + barH, 0xFF1F1106);

        // Knob height is the visible share of the bar, at least 16. With 12 offers and 5 rows it
        // is 90 * 5 / 12 = 37, and at scrollIndex 7 of 7 the knob sits at barY + 53. No knob is
        // drawn when every offer fits.
        int maxScroll = Math.max(0, offerCount() - rows);
        if (maxScroll > 0) {
            float t = (float) scrollIndex / maxScroll;
            int knobH = Math.max(16, (int)(barH * ((float) rows / Math.max(1, offerCount()))));
            int knobY = barY + (int)((barH - knobH) * t);
            g.m_280509_(barX, knobY, barX + 2, knobY + knobH, COL_ACCENT);
        }
    }

    /**
     * Labels are drawn in coordinates relative to the GUI corner, inside the scaled pose. The
     * estimate and the balance are recomputed each frame from the sell slots and ClientEtherData.
     */
    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        drawScaledCentered(g, this.f_96539_, TITLE_CX, TITLE_TEXT_Y, TITLE_SCALE, COL_BANNER_TEXT, false);
        drawCentered(g, tr("gui.rohcurrency.ether_trader.shop_offers"), RED_BANNER_CX, BANNER_TEXT_Y, COL_BANNER_TEXT);
        drawCentered(g, tr("gui.rohcurrency.ether_trader.inventory"), BLUE_BANNER_CX, BANNER_TEXT_Y, COL_BANNER_TEXT);
        drawScaledCentered(g, tr("gui.rohcurrency.ether_trader.sell_slot"), GREEN_BANNER_CX, SELL_TEXT_Y, SELL_TEXT_SCALE, COL_BANNER_TEXT, true);

        long total = computeSellTotalClient();
        Component totalText = tr("gui.rohcurrency.ether_trader.estimated", money(total));
        drawScaled(g, totalText, EST_TEXT_X, EST_TEXT_Y, SELL_TEXT_SCALE, COL_SUBTEXT);

        long ether = ClientEtherData.get();
        Component etherText = tr("gui.rohcurrency.ether_trader.balance_line", money(ether));

        g.m_280614_(this.f_96547_, etherText, 289, BAL_TEXT_Y, COL_BANNER_TEXT, true);
    }

    /**
     * Centers by shifting left by half the measured width, using integer division.
     */
    private void drawCentered(GuiGraphics g, Component text, int cx, int y, int color) {
        g.m_280614_(this.f_96547_, text, cx - this.f_96547_.m_92852_(text) / 2, y, color, true);
    }

    /**
     * Translates to the anchor before scaling, so the text scales around (cx, y). The half-width
     * offset is applied in scaled space, so it shrinks together with the text.
     */
    private void drawScaledCentered(GuiGraphics g, Component text, int cx, int y, float s, int color, boolean shadow) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx, y, 0);
        g.m_280168_().m_85841_(s, s, 1f);
        g.m_280614_(this.f_96547_, text, -this.f_96547_.m_92852_(text) / 2, 0, color, shadow);
        g.m_280168_().m_85849_();
    }

    /**
     * Like drawScaledCentered, but left-aligned at (x, y) and always shadowed.
     */
    private void drawScaled(GuiGraphics g, Component text, int x, int y, float s, int color) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(s, s, 1f);
        g.m_280614_(this.f_96547_, text, 0, 0, color, true);
        g.m_280168_().m_85849_();
    }
}

/*
 * Plays whole trades through a game instance, sending it text commands and mouse events in window
 * pixels, then checking menus, stored balance and inventory. open summons and uses a trader of the
 * named kind, at maps GUI points to the window with the current scale, and buyRow picks an offer
 * row before clicking (211, 189). A test that changes the screen's scale must also set the scale
 * field, or later clicks land elsewhere.
 */
package com.example.rohcurrency;

import com.example.rohcurrency.client.ClientEtherData;
import com.example.rohcurrency.client.screen.EtherTraderScreen;
import com.example.rohcurrency.net.BuyOfferC2SPacket;
import com.example.rohcurrency.net.ModNetwork;
import com.example.rohcurrency.world.EtherData;
import com.example.rohcurrency.world.entity.EtherTraderEntity;
import com.example.rohcurrency.world.menu.EtherTraderMenu;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import java.awt.image.BufferedImage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Plays the stand-in game as a player does; points are in the 533x300 GUI's own space. */
class EtherTraderJobsTest {

    private final Main game = new Main(960, 540);
    private double scale = 0.56;
    private int traderId;

    private void at(String command, double gx, double gy) {
        // Scales the offset from GUI centre (266.5, 150) and adds it to (479.5, 270); GUI (160,
        // 119) at 0.56 lands at about (419.86, 252.64).
        game.run(command + " " + (479.5 + (gx - 266.5) * scale) + " " + (270 + (gy - 150) * scale));
    }

    private EtherTraderMenu open(String kind) {
        // The reply ends with the new entity's id; the regex deletes everything up to the last
        // space.
        traderId = Integer.parseInt(game.run("summon " + kind).replaceAll(".* ", ""));
        game.run("use " + traderId);
        return (EtherTraderMenu) game.minecraft.f_91074_.f_36096_;
    }

    private String offer(int index) {
        return ((EtherTraderMenu) game.player.f_36096_).getOffers().get(index).stack().toString();
    }

    private ItemStack slot(int index) {
        return game.player.m_150109_().m_8020_(index);
    }

    private void buyRow(int row) {
        // Rows sit 18 GUI pixels apart from y 119, so row 4 is clicked at y 191.
        at("click", 160, 119 + 18 * row);
        at("click", 211, 189);
    }

    @Test
    void useOpensTheTraderScreen() {
        EtherTraderMenu menu = open("blacksmith");
        assertTrue(game.minecraft.f_91080_ instanceof EtherTraderScreen);
        assertEquals(EtherTraderEntity.Kind.BLACKSMITH, menu.getKind());
        assertEquals(traderId, menu.getTraderEntityId());
        assertEquals(6, menu.getOffers().size());
        assertEquals(((EtherTraderEntity) game.level.m_6815_(traderId)).getOffers().toString(), menu.getOffers().toString());
    }

    @Test
    void scrollStopsAtTheLastOffer() {
        open("general");
        EtherData.set(game.player, 10_000);
        // Three steps, yet row 4 then holds offer 5: with six offers the list moves one row at
        // most.
        for (int i = 0; i < 3; i++) game.run("scroll 420 270 -1");
        buyRow(4);
        assertEquals(offer(5), slot(0).toString());
    }

    @Test
    void scaleCyclesAndClicksFollowIt() {
        open("alchemist");
        EtherData.set(game.player, 10_000);
        // Each click here cycles the scale 0.56, 1.0, 1.25, back to 0.56, and the field is set to
        // follow.
        at("click", 266, 64);
        scale = 1.0;
        buyRow(0);
        assertEquals(offer(0), slot(0).toString());
        at("click", 266, 64);
        scale = 1.25;
        at("click", 266, 64);
        scale = 0.56;
        buyRow(1);
        assertEquals(offer(1), slot(1).toString());
    }

    @Test
    void buyTakesPriceTimesQuantity() {
        EtherTraderMenu menu = open("general");
        EtherData.set(game.player, 1_000);
        at("click", 160, 119);
        // Two clicks take the quantity from 1 to 3, as the assertions below expect.
        at("click", 357, 157);
        at("click", 357, 157);
        at("click", 211, 189);
        EtherTraderMenu.Offer offer = menu.getOffers().get(0);
        assertEquals(1_000 - 3 * offer.price(), EtherData.get(game.player));
        assertEquals(EtherData.get(game.player), ClientEtherData.get());
        assertEquals(3 * offer.stack().m_41613_(), slot(0).m_41613_());
    }

    @Test
    void serverRefusesABuyTheBalanceDoesNotCover() {
        open("general");
        // 5 is under every GENERAL price, the lowest being 8, so qty 1 fails the balance check and
        // qty -1 the range check.
        EtherData.set(game.player, 5);
        ModNetwork.CHANNEL.sendToServer(new BuyOfferC2SPacket(0, 1));
        ModNetwork.CHANNEL.sendToServer(new BuyOfferC2SPacket(0, -1));
        assertEquals(5, EtherData.get(game.player));
        assertTrue(slot(0).m_41619_());
    }

    @Test
    void sellCreditsTheValuableItemsOnly() {
        open("general");
        game.run("give diamond 3");
        game.run("give dirt 5");
        StringBuilder tooltip = new StringBuilder();
        // Renders the screen into a throwaway image, with m_280153_ overridden to record each
        // stack instead of drawing it.
        game.minecraft.f_91080_.m_88315_(new GuiGraphics(new BufferedImage(960, 540, 1), 1) {
            @Override
            public void m_280153_(Font font, ItemStack stack, int x, int y) { tooltip.append(stack); }
        }, 497, 300, 0);
        assertEquals("3 diamond", tooltip.toString());
        // (298, 205) and (316, 205) fall in the hotbar slots at x 290 and 308, y 197; (134, 258)
        // falls in sell slot 1 at (126, 250).
        at("shiftclick", 298, 205);
        at("click", 316, 205);
        at("click", 134, 258);
        at("click", 419, 261);
        at("click", 211, 189);
        // 300 is 3 × 100 for the diamonds; the dirt stays in sell slot 1.
        assertEquals("balance: server 300, client 300", game.run("state").lines().findFirst().get());
        assertTrue(game.run("state").contains("sell slots: 1=5 dirt\n"));
    }

    @Test
    void closingGivesBackTheSellSlots() {
        open("general");
        game.run("give dirt 5");
        at("click", 298, 205);
        at("click", 116, 258);
        game.run("key 256");
        assertNull(game.minecraft.f_91080_);
        assertEquals("5 dirt", slot(0).toString());
    }

    @Test
    void refreshRollsNewOffersIntoTheOpenScreen() {
        EtherTraderMenu menu = open("alchemist");
        String before = menu.getOffers().toString();
        // Up to three clicks, since a reroll may by chance draw the same six offers in the same
        // order.
        for (int i = 0; i < 3 && before.equals(menu.getOffers().toString()); i++) at("click", 217, 90);
        assertNotEquals(before, menu.getOffers().toString());
        assertEquals(((EtherTraderMenu) game.player.f_36096_).getOffers().toString(), menu.getOffers().toString());
    }
}

// Stand-in for Minecraft's GuiGraphics: Java2D into an image, in GUI pixels under the pose stack; an item is a
// plain square with its name's first letter and its count.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();

    private final Graphics2D g;
    private final AffineTransform base;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image, float pixelsPerGuiPixel) {
        g = image.createGraphics();
        g.scale(pixelsPerGuiPixel, pixelsPerGuiPixel);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
        base = g.getTransform();
    }

    public PoseStack m_280168_() { return pose; }

    private Graphics2D posed(int argb) {
        AffineTransform t = new AffineTransform(base);
        t.concatenate(pose.last());
        g.setTransform(t);
        g.setColor(new Color(argb, true));
        return g;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        posed(argb).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        if ((argb & 0xFC000000) == 0) argb |= 0xFF000000;
        if (shadow) posed((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000).drawString(text.getString(), x + 1, y + 8);
        posed(argb).drawString(text.getString(), x, y + 7);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v,
                          int uWidth, int vHeight, int texWidth, int texHeight) {
        BufferedImage image = TEXTURES.computeIfAbsent(texture, t -> {
            try {
                // Reads textures straight from the classpath, not through Minecraft's texture
                // manager.
                return ImageIO.read(GuiGraphics.class.getResource("/assets/" + t.namespace() + "/" + t.path()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        posed(0).drawImage(image, x, y, x + w, y + h, (int) u, (int) v, (int) u + uWidth, (int) v + vHeight, null);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFF8B8B8B);
        posed(0xFF202020).drawString(stack.m_41720_().toString().substring(0, 1).toUpperCase(), x + 5, y + 11);
        String count = stack.m_41613_() > 1 ? String.valueOf(stack.m_41613_()) : "";
        posed(0xFFFFFFFF).drawString(count, x + 17 - 6 * count.length(), y + 16);
    }

    /**
     * Draws only the single m_41786_ text, where Minecraft's version draws the item's whole list
     * of tooltip lines.
     */
    public void m_280153_(Font font, ItemStack stack, int x, int y) { tooltip(font, stack.m_41786_(), x, y); }

    public void tooltip(Font font, Component text, int x, int y) {
        m_280509_(x + 9, y - 15, x + 15 + font.m_92852_(text), y - 1, 0xF0100010);
        m_280614_(font, text, x + 12, y - 12, 0xFFFFFFFF, false);
    }
}

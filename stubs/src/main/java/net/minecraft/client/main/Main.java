// Stand-in for the Minecraft game: loads the mod, makes a server level with one player and a client window, then
// reads typed commands, one a line, and prints what each did. A server tick and a drawn frame follow each command.
package net.minecraft.client.main;

import com.example.rohcurrency.RohCurrency;
import com.example.rohcurrency.client.ClientEtherData;
import com.example.rohcurrency.world.EtherData;
import com.example.rohcurrency.world.menu.EtherTraderMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class Main {
    private static boolean modsLoaded;

    public final Minecraft minecraft = Minecraft.m_91087_();
    public final Level level = new Level(false);
    public final ServerPlayer player = new ServerPlayer(level);
    private final BufferedImage frame;
    private double mouseX;
    private double mouseY;

    public Main(int width, int height) {
        loadMods();
        minecraft.width = width;
        minecraft.height = height;
        minecraft.f_91074_ = new Player(new Level(true));
        minecraft.serverPlayer = player;
        minecraft.f_91080_ = null;
        level.m_7967_(player);
        frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    public static void main(String[] args) throws Exception {
        // Minecraft's default window is 854 by 480, and this one defaults to 960 by 540.
        Main game = args.length == 2 ? new Main(Integer.parseInt(args[0]), Integer.parseInt(args[1])) : new Main(960, 540);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) System.out.println(game.run(line));
    }

    /** Starts the mod, then posts the setup events. */
    private static synchronized void loadMods() {
        if (modsLoaded) return;
        modsLoaded = true;
        new RohCurrency();
        try {
            FMLJavaModLoadingContext.get().getModEventBus().post(new EntityAttributeCreationEvent());
            FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
        } catch (Exception e) {
            throw new IllegalStateException("could not load the mod", e);
        }
    }

    public String run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            String out = command(a);
            AbstractContainerMenu menu = player.f_36096_;
            // Minecraft's server tick runs this stillValid check itself and closes the menu from
            // the server, while here the open screen's close path closes it on both sides.
            if (menu != null && !menu.m_6875_(player)) minecraft.f_91080_.m_7379_();
            // Minecraft broadcasts menu changes on every server tick, while here that happens once
            // after each command.
            if (player.f_36096_ != null) player.f_36096_.m_38946_();
            draw(new GuiGraphics(frame, 1));
            return out;
        } catch (Exception e) {
            return "error: " + e;
        }
    }

    private String command(String[] a) throws Exception {
        if (a.length > 2 && a[0].matches("move|click|shiftclick|scroll")) {
            mouseX = Double.parseDouble(a[1]);
            mouseY = Double.parseDouble(a[2]);
        }
        return switch (a[0]) {
            case "summon" -> {
                var type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("rohcurrency", "ether_trader"));
                var entity = type.m_20615_(level);
                CompoundTag tag = new CompoundTag();
                tag.m_128359_("Kind", a[1]);
                entity.m_20258_(tag);
                EntityRenderers.create(type);
                level.m_7967_(entity);
                yield "summoned " + a[1] + " trader " + entity.m_19879_();
            }
            case "give" -> {
                player.m_150109_().m_150079_(new ItemStack(Items.byName(a[1]), Integer.parseInt(a[2])));
                yield "gave " + a[2] + " " + a[1];
            }
            case "use" -> level.m_6815_(Integer.parseInt(a[1])).m_6096_(player, InteractionHand.MAIN_HAND) + ", " + screenName();
            case "move" -> "mouse at " + mouseX + " " + mouseY;
            case "click", "shiftclick" -> {
                minecraft.shiftDown = a[0].equals("shiftclick");
                boolean handled = screen().m_6375_(mouseX, mouseY, a.length > 3 ? Integer.parseInt(a[3]) : 0);
                minecraft.shiftDown = false;
                yield a[0] + " " + handled + ", " + screenName();
            }
            case "scroll" -> "scroll " + screen().m_6050_(mouseX, mouseY, Double.parseDouble(a[3]));
            case "key" -> "key " + screen().m_7933_(Integer.parseInt(a[1]), 0, 0) + ", " + screenName();
            case "shot" -> {
                BufferedImage image = new BufferedImage(minecraft.width * 2, minecraft.height * 2, BufferedImage.TYPE_INT_RGB);
                draw(new GuiGraphics(image, 2));
                ImageIO.write(image, "png", new File(a[1]));
                yield "saved " + a[1];
            }
            case "state" -> state();
            default -> "unknown command: " + a[0];
        };
    }

    private Screen screen() {
        if (minecraft.f_91080_ == null) throw new IllegalStateException("no screen is open");
        return minecraft.f_91080_;
    }

    private String screenName() {
        return minecraft.f_91080_ == null ? "no screen" : "screen " + minecraft.f_91080_.getClass().getSimpleName();
    }

    private void draw(GuiGraphics g) {
        g.m_280509_(0, 0, minecraft.width, minecraft.height, 0xFF7BA4D9);
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_88315_(g, (int) mouseX, (int) mouseY, 0f);
    }

    private String state() {
        String s = "balance: server " + EtherData.get(player) + ", client " + ClientEtherData.get() + "\ninventory:";
        for (int i = 0; i < 36; i++) s += player.m_150109_().m_8020_(i).m_41619_() ? "" : " " + i + "=" + player.m_150109_().m_8020_(i);
        s += "\ndropped: " + player.dropped + "\n" + screenName();
        if (player.f_36096_ instanceof EtherTraderMenu menu && minecraft.f_91074_.f_36096_ instanceof EtherTraderMenu client) {
            s += "\nmenu " + menu.getKind() + " trader " + menu.getTraderEntityId() + "\nsell slots:";
            for (int i = 0; i < 7; i++) s += menu.m_38853_(i).m_6657_() ? " " + i + "=" + menu.m_38853_(i).m_7993_() : "";
            s += "\nserver offers: " + menu.getOffers() + "\nclient offers: " + client.getOffers();
        }
        return s;
    }
}

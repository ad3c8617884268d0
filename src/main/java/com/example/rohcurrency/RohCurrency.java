/*
 * Builds the trader's content at mod construction: two deferred registers hold a menu type and an
 * entity type, both named "ether_trader", and the constructor attaches them to the mod event bus
 * so they are filled during registration. The instance then subscribes itself to that bus for the
 * attribute and client setup callbacks, and ModNetwork.register fixes the packet ids last.
 */
package com.example.rohcurrency;

import com.example.rohcurrency.client.screen.EtherTraderScreen;
import com.example.rohcurrency.net.ModNetwork;
import com.example.rohcurrency.world.entity.EtherTraderEntity;
import com.example.rohcurrency.world.menu.EtherTraderMenu;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(RohCurrency.MODID)
public class RohCurrency {

    public static final String MODID = "rohcurrency";

    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    /**
     * IForgeMenuType.create uses the EtherTraderMenu constructor that takes a FriendlyByteBuf, so
     * the client's menu is built from the bytes writeOpenData supplies.
     */
    public static final RegistryObject<MenuType<EtherTraderMenu>> ETHER_TRADER_MENU =
            MENUS.register("ether_trader", () -> IForgeMenuType.create(EtherTraderMenu::new));

    /**
     * The id string given to m_20712_ matches the registered name, MODID plus ":ether_trader".
     */
    public static final RegistryObject<EntityType<EtherTraderEntity>> ETHER_TRADER =
            ENTITIES.register("ether_trader", () -> EntityType.Builder
                    .m_20704_(EtherTraderEntity::new, MobCategory.MISC)
                    .m_20712_(MODID + ":ether_trader"));

    public RohCurrency() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        MENUS.register(bus);
        ENTITIES.register(bus);
        bus.register(this);
        ModNetwork.register();
    }

    @SubscribeEvent
    public void onEntityAttributes(EntityAttributeCreationEvent event) {
        // The trader gets plain Mob attributes; a Mob type missing from this event cannot be
        // spawned.
        event.put(ETHER_TRADER.get(), Mob.m_21552_().m_22265_());
    }

    /** Fired on the client only. */
    @SubscribeEvent
    public void onClientSetup(FMLClientSetupEvent event) {
        MenuScreens.m_96206_(ETHER_TRADER_MENU.get(), EtherTraderScreen::new);
        // NoopRenderer draws nothing, so the trader has no visible model on the client.
        EntityRenderers.m_174036_(ETHER_TRADER.get(), NoopRenderer::new);
    }
}

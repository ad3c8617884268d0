// Stand-in for Minecraft's Items: those the mod names; any other name is made on demand.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class Items {
    private static final Map<String, Item> BY_NAME = new HashMap<>();

    public static final Item f_42416_ = register("iron_ingot", 64);
    public static final Item f_42417_ = register("gold_ingot", 64);
    public static final Item f_42415_ = register("diamond", 64);
    public static final Item f_42616_ = register("emerald", 64);
    public static final Item f_42413_ = register("coal", 64);
    public static final Item f_42451_ = register("redstone", 64);
    public static final Item f_42534_ = register("lapis_lazuli", 64);
    public static final Item f_151052_ = register("copper_ingot", 64);
    public static final Item f_42406_ = register("bread", 64);
    public static final Item f_42580_ = register("cooked_beef", 64);
    public static final Item f_42000_ = register("torch", 64);
    public static final Item f_42412_ = register("arrow", 64);
    public static final Item f_42410_ = register("apple", 64);
    public static final Item f_41837_ = register("oak_log", 64);
    public static final Item f_42383_ = register("iron_sword", 1);
    public static final Item f_42385_ = register("iron_pickaxe", 1);
    public static final Item f_42386_ = register("iron_axe", 1);
    public static final Item f_42469_ = register("iron_chestplate", 1);
    public static final Item f_42740_ = register("shield", 1);
    public static final Item f_42146_ = register("anvil", 64);
    public static final Item f_42026_ = register("chain", 64);
    public static final Item f_42525_ = register("glowstone_dust", 64);
    public static final Item f_42593_ = register("blaze_powder", 64);
    public static final Item f_42588_ = register("nether_wart", 64);
    public static final Item f_42586_ = register("ghast_tear", 64);
    public static final Item f_42584_ = register("ender_pearl", 16);
    public static final Item f_42590_ = register("glass_bottle", 64);
    public static final Item f_42591_ = register("spider_eye", 64);
    public static final Item f_42501_ = register("sugar", 64);
    public static final Item f_42542_ = register("magma_cream", 64);

    private static Item register(String name, int maxStackSize) {
        Item item = new Item(name, maxStackSize);
        BY_NAME.put(name, item);
        return item;
    }

    public static Item byName(String name) {
        Item item = BY_NAME.get(name);
        // Minecraft's item registry is fixed after startup and answers an unknown name with air,
        // not a new item.
        return item != null ? item : register(name, 64);
    }
}

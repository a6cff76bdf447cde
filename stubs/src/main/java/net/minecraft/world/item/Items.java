// Stand-in for the game's item list: air, the items with small stacks and a few plain ones.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only ten of the game's items, each given just its translation key and stack limit.
 */
public final class Items {

    public static final Item AIR = register("block", "air", 64);
    public static final Item ENDER_PEARL = register("item", "ender_pearl", 16);
    public static final Item POTION = register("item", "potion", 1);
    public static final Item SPLASH_POTION = register("item", "splash_potion", 1);
    public static final Item LINGERING_POTION = register("item", "lingering_potion", 1);
    public static final Item SNOWBALL = register("item", "snowball", 16);
    public static final Item EGG = register("item", "egg", 16);
    public static final Item BUCKET = register("item", "bucket", 16);
    public static final Item STONE = register("block", "stone", 64);
    public static final Item DIAMOND = register("item", "diamond", 64);

    private static Item register(String kind, String name, int maxStackSize) {
        return BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("minecraft", name),
                new Item(kind + ".minecraft." + name, maxStackSize));
    }
}

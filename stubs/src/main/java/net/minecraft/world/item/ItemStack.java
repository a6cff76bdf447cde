// Stand-in for the game's ItemStack: an item and a count. Its max size is the MAX_STACK_SIZE
// component, and a stack read from text must pass the count check COUNT_RANGE (1 to 99).
package net.minecraft.world.item;

import java.util.function.Function;
import java.util.function.IntPredicate;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    /** Reads "namespace:path count". */
    public static final Function<String, ItemStack> FROM_TEXT = text -> {
        String[] parts = text.trim().split("\\s+");
        Item item = BuiltInRegistries.ITEM.get(Identifier.parse(parts[0])).map(Registry.Reference::value).orElse(null);
        int count = Integer.parseInt(parts[1]);
        if (item == null) {
            throw new IllegalArgumentException("unknown item " + parts[0]);
        }
        if (!ItemStack.COUNT_RANGE.test(count)) {
            throw new IllegalArgumentException("count " + count + " out of range");
        }
        return new ItemStack(item, count);
    };

    private static final IntPredicate COUNT_RANGE = count -> count >= 1 && count <= 99;

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T defaultValue) {
        // Only the item's default components are read, because this stack keeps no components of
        // its own, unlike the game's stack.
        return (T) item.components.getOrDefault(type, defaultValue);
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}

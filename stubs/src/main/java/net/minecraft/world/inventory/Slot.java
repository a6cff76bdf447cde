// Stand-in for the game's Slot: one slot of a container, limited by the container and the stack.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {

    private final Container container;
    private final int slot;

    public Slot(Container container, int slot) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public int getMaxStackSize() {
        return container.getMaxStackSize();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    /** Replaces the slot's content with as much of the stack as fits; the rest stays in the stack. */
    public ItemStack safeInsert(ItemStack stack) {
        int placed = Math.min(stack.getCount(), getMaxStackSize(stack));
        container.setItem(slot, new ItemStack(stack.getItem(), placed));
        stack.setCount(stack.getCount() - placed);
        return stack;
    }
}

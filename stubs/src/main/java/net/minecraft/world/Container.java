// Stand-in for the game's Container: numbered item slots, 99 items a slot by default.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    default int getMaxStackSize() {
        return 99;
    }
}

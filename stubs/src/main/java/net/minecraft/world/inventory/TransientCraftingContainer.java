// Stand-in for the game's crafting grid container.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class TransientCraftingContainer extends SimpleContainer {

    public TransientCraftingContainer(int width, int height) {
        super(width * height);
    }
}

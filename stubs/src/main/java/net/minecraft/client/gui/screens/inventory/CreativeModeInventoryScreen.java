// Stand-in for the game's creative inventory: only its item-picker container and slot type.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;

public class CreativeModeInventoryScreen {

    public static final SimpleContainer CONTAINER = new SimpleContainer(45);

    public static class CustomCreativeSlot extends Slot {

        public CustomCreativeSlot(Container container, int slot) {
            super(container, slot);
        }
    }
}

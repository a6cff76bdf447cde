// Stand-in for the game's Item: its translation key and default components.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;

public class Item {

    private final String descriptionId;
    final Map<DataComponentType<?>, Object> components;

    /**
     * The game's Item is built from Item.Properties, not from these two values.
     */
    public Item(String descriptionId, int maxStackSize) {
        this.descriptionId = descriptionId;
        this.components = Map.of(DataComponents.MAX_STACK_SIZE, maxStackSize);
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public int getDefaultMaxStackSize() {
        return (Integer) components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }
}

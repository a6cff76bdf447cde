// Stand-in for the game's player Inventory: the nine hotbar slots and the selected one.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {

    public int selected;

    public Inventory() {
        super(9);
    }
}

// Stand-in for the game server's player connection: a picked item goes to the selected slot.
package net.minecraft.server.network;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ServerGamePacketListenerImpl {

    private final Inventory inventory;

    public ServerGamePacketListenerImpl(Inventory inventory) {
        this.inventory = inventory;
    }

    public void tryPickItem(ItemStack stack) {
        inventory.setItem(inventory.selected, stack);
    }
}

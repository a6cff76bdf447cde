/*
 * Sets the player inventory's container stack limit to the configured maximum when the config is
 * loaded, enabled and positive. Otherwise it falls back to 99, the same rule as the creative
 * slots.
 */
package com.cm.infinitestack.mixin;

import com.cm.infinitestack.config.InfiniteStackConfig;

import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Inventory.class)
public class InventoryMixin {

    public int getMaxStackSize() {
        InfiniteStackConfig config = InfiniteStackConfig.getInstanceOrNull();
        if (config != null && config.infiniteStackEnabled) {
            int configured = config.maxStackSize;
            if (configured > 0) {
                return configured;
            }
        }
        return 99;
    }
}

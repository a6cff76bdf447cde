/*
 * Gives the creative inventory's custom slots the configured maximum stack size when the config is
 * loaded, enabled and positive, and 99 otherwise. Unlike the crafting grid, there is no upper cap
 * here.
 */
package com.cm.infinitestack.mixin;

import com.cm.infinitestack.config.InfiniteStackConfig;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen$CustomCreativeSlot")
public class CreativeSlotMixin {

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

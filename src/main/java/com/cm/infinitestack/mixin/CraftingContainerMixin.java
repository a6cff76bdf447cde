/*
 * Overrides the crafting grid's per-slot stack limit. It returns 99 when the config is missing or
 * disabled, and otherwise the configured maximum capped at 4096, so the default 99999999 becomes
 * 4096.
 */
package com.cm.infinitestack.mixin;

import com.cm.infinitestack.config.InfiniteStackConfig;

import net.minecraft.world.inventory.TransientCraftingContainer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(TransientCraftingContainer.class)
public class CraftingContainerMixin {

    public int getMaxStackSize() {
        InfiniteStackConfig config = InfiniteStackConfig.getInstanceOrNull();
        if (config == null || !config.infiniteStackEnabled) {
            return 99;
        }
        return Math.min(config.maxStackSize, 4096);
    }
}

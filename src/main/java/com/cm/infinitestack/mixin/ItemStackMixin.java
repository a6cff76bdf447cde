/*
 * Makes item stacks report the limit from the config's getMaxStackFor, so per-item entries apply.
 * When the config is missing or disabled, or it returns -1, the stack's MAX_STACK_SIZE component
 * or the item's default is used instead.
 */
package com.cm.infinitestack.mixin;

import com.cm.infinitestack.config.InfiniteStackConfig;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemStack.class)
public class ItemStackMixin {

    public int getMaxStackSize() {
        // The double cast lets this class refer to the ItemStack it is merged into.
        ItemStack self = (ItemStack) (Object) this;
        InfiniteStackConfig config = InfiniteStackConfig.getInstanceOrNull();
        if (config != null && config.infiniteStackEnabled) {
            int configured = config.getMaxStackFor(self);
            if (configured > 0) {
                return configured;
            }
        }
        return self.getOrDefault(DataComponents.MAX_STACK_SIZE, self.getItem().getDefaultMaxStackSize());
    }
}

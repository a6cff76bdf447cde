/*
 * Replaces the literal 99 inside one of ItemStack's static lambdas with Integer.MAX_VALUE. Because
 * require = 1, mixin application fails if that constant is not found there.
 */
package com.cm.infinitestack.mixin;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(ItemStack.class)
public class ItemStackCountLimitMixin {

    @ModifyConstant(
            method = "lambda$static$1",
            constant = @Constant(intValue = 99),
            require = 1
    )
    private static int widenMaxStackCount(int original) {
        return Integer.MAX_VALUE;
    }
}

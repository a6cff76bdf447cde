/*
 * At the start of the server's middle-click pick handling, raises the picked stack's count to the
 * configured middle-click amount, capped by that stack's own maximum stack size.
 */
package com.cm.infinitestack.mixin;

import com.cm.infinitestack.config.InfiniteStackConfig;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public class PickItemMixin {

    @Inject(method = "tryPickItem(Lnet/minecraft/world/item/ItemStack;)V",
            at = @At("HEAD"))
    private void infinitestack$applyMiddleClickAmount(ItemStack stack, CallbackInfo ci) {
        if (stack == null || stack.isEmpty()) return;

        InfiniteStackConfig config = InfiniteStackConfig.getInstanceOrNull();
        if (config == null || !config.infiniteStackEnabled) return;

        int amount = config.middleClickAmount;
        if (amount <= 1) return;

        // The amount is capped by the stack's limit; for example, an amount of 99999999 with a max
        // of 64 sets the count to 64. The count > 1 check leaves stacks whose max is 1 unchanged.
        int max = stack.getMaxStackSize();
        int count = Math.min(amount, max);
        if (count > 1) {
            stack.setCount(count);
        }
    }
}

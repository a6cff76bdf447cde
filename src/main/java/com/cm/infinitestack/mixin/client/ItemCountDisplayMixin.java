/*
 * Replaces the text draw inside the GUI's item-count routine so that plain stacks show their count
 * as formatted by InfiniteStackCountFormat, shrunk to fit the slot. Five cases draw the original
 * text at its original position through the shadowed text method: no config, formatting turned
 * off, a non-null decorations string from the caller, an empty stack, or a null result from the
 * formatter.
 */
package com.cm.infinitestack.mixin.client;

import com.cm.infinitestack.config.InfiniteStackConfig;
import com.cm.infinitestack.util.InfiniteStackCountFormat;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "net.minecraft.client.gui.GuiGraphicsExtractor")
public abstract class ItemCountDisplayMixin {

    /**
     * The widest a count may be drawn, in pixels, before it is scaled down.
     */
    private static final float MAX_COUNT_WIDTH = 14.0f;

    @Shadow
    public abstract Matrix3x2fStack pose();

    @Shadow
    private void text(Font font, String text, int x, int y, int color, boolean shadow) {
        throw new UnsupportedOperationException("Shadow");
    }

    /**
     * The trailing parameters are the arguments of itemCount itself, which the redirect handler
     * receives after the redirected call's own arguments.
     */
    @Redirect(
            method = "itemCount(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;text(Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIZ)V"
            )
    )
    private void infinitestack$formatItemCount(GuiGraphicsExtractor gfx, Font font, String text, int x, int y, int color, boolean shadow,
                                            Font itemCountFont, ItemStack stack, int slotX, int slotY, String decorations) {
        InfiniteStackConfig config = InfiniteStackConfig.getInstanceOrNull();
        if (config == null || !config.formatEnabled) {
            text(font, text, x, y, color, shadow);
            return;
        }

        if (decorations != null) {
            text(font, text, x, y, color, shadow);
            return;
        }

        if (stack == null || stack.isEmpty()) {
            text(font, text, x, y, color, shadow);
            return;
        }

        String formatted = InfiniteStackCountFormat.format(stack.getCount());
        if (formatted == null) {
            text(font, text, x, y, color, shadow);
            return;
        }

        // Shrink wide counts so they fit inside the slot, right-aligned
        int width = font.width(formatted);
        // Only wide strings shrink: a 28-pixel string gets scale 0.5, while a 10-pixel one keeps
        // 1.
        float scale = Math.min(1, MAX_COUNT_WIDTH / width);

        Matrix3x2fStack pose = this.pose();
        // Push and pop bracket the translate and scale so they don't carry over into later
        // drawing.
        pose.pushMatrix();
        // The slot is 16 pixels wide and the right edge sits one pixel inside it, so slotX 100
        // gives 115.
        float rightEdge = slotX + 16 - 1;
        float scaledWidth = width * scale;
        // Starting at the right edge minus the scaled width right-aligns the text; width 28 at
        // scale 0.5 starts at 101.
        float drawX = rightEdge - scaledWidth;
        // The original y is kept, but x comes from the slot rather than the text's x argument.
        pose.translate(drawX, y);
        pose.scale(scale);
        // Drawn at the origin because the translation already positions it.
        text(font, formatted, 0, 0, color, shadow);
        pose.popMatrix();
    }
}

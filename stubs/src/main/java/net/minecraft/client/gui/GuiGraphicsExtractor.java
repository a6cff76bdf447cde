// Stand-in for the game's GUI renderer: a headless one that prints what a frame draws, each text
// with its position and scale after the pose.
package net.minecraft.client.gui;

import java.io.PrintStream;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final PrintStream out;

    public GuiGraphicsExtractor(PrintStream out) {
        this.out = out;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        text(font, string, x - font.width(string) / 2, y, color, true);
    }

    private void text(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        out.printf(Locale.ROOT, "text %.1f %.1f scale %.3f \"%s\"%n", at.x, at.y, pose.m00(), text);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        out.printf("fill %d %d %d %d %08X%n", x1, y1, x2, y2, color);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        out.printf("scissor %d %d %d %d%n", x1, y1, x2, y2);
    }

    public void disableScissor() {
        out.println("scissor off");
    }

    /** Draws a slot's count, or the decorations text in its place, at the slot's lower right. */
    public void itemCount(Font font, ItemStack stack, int x, int y, String decorations) {
        if (stack.getCount() != 1 || decorations != null) {
            String text = decorations == null ? String.valueOf(stack.getCount()) : decorations;
            text(font, text, x + 19 - 2 - font.width(text), y + 6 + 3, 0xFFFFFFFF, true);
        }
    }
}

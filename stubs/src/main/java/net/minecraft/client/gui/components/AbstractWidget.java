// Stand-in for the game's AbstractWidget: a box on the screen that takes input while it is
// visible and active.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    protected final int x;
    protected int y;
    protected final int width;
    protected final int height;
    protected Component message;
    public boolean visible = true;
    public boolean active = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public boolean isActive() {
        return visible && active;
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean isRepeat) {
        // Any click inside the box counts here, with no button check and no click sound, unlike
        // the game's widget, which by default takes only the left button and plays a sound.
        if (!isActive() || event.x() < x || event.y() < y || event.x() >= x + width || event.y() >= y + height) {
            return false;
        }
        onClick();
        return true;
    }

    protected void onClick() {
    }

    public boolean keyPressed(int key) {
        return false;
    }

    public boolean charTyped(char character) {
        return false;
    }

    public abstract void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick);
}

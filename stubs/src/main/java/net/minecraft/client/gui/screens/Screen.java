// Stand-in for the game's Screen: holds its widgets, draws the renderable ones, and hands clicks
// to the widget under the mouse (which takes the focus) and keys and typed text to the focused one.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Screen {

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    /** Rebuilds the widgets for the new size. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    private void rebuildWidgets() {
        children.clear();
        renderables.clear();
        focused = null;
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return addWidget(widget);
    }

    protected <T extends AbstractWidget> T addWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public AbstractWidget getFocused() {
        return focused;
    }

    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
        renderables.forEach(widget -> widget.extractRenderState(gfx, mouseX, mouseY, partialTick));
    }

    public void extractTransparentBackground(GuiGraphicsExtractor gfx) {
        // One flat colour is drawn here, where the game fills a vertical gradient.
        gfx.fill(0, 0, width, height, 0xC0101010);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean isRepeat) {
        for (AbstractWidget widget : children) {
            if (widget.mouseClicked(event, isRepeat)) {
                // The widget is not told that it gained focus, unlike the game, where setting the
                // focus also flags the old and the new widget.
                focused = widget;
                return true;
            }
        }
        return false;
    }

    /** No stand-in widget reacts to drags, releases or the wheel. */
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return false;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public boolean keyPressed(int key) {
        // Only the focused widget sees keys here, while the game's Screen also closes on Escape
        // and moves focus with Tab and the arrow keys.
        return focused != null && focused.keyPressed(key);
    }

    public boolean charTyped(char character) {
        return focused != null && focused.charTyped(character);
    }

    public boolean isPauseScreen() {
        return true;
    }
}

// Stand-in for the game's EditBox: typed characters go to the end of its text, backspace (259)
// takes the last one off, and every change is handed to its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private final Font font;
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }

    @Override
    public boolean charTyped(char character) {
        if (!isActive()) {
            return false;
        }
        // Text is added at the end with no length limit here, unlike the game's EditBox, which
        // inserts at the cursor and cuts text at a maximum length of 32 by default.
        setValue(value + character);
        return true;
    }

    @Override
    public boolean keyPressed(int key) {
        if (key != 259 || !isActive() || value.isEmpty()) {
            return false;
        }
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
        gfx.fill(x, y, x + width, y + height, 0xFF000000);
        gfx.text(font, Component.literal(value), x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}

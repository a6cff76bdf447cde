// Stand-in for the game's client. Its main reads a player's input from standard input, one action
// a line, then runs one client tick and prints the frame that follows:
//   key CODE | click X Y | drag X Y | release X Y | scroll X Y AMOUNT | type TEXT | size W H
//   pick ITEM | put inventory|crafting|creative ITEM COUNT
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;

public class Minecraft {

    private static Minecraft instance;

    public final Gui gui = new Gui();
    public final Font font = new Font();
    private final Inventory inventory = new Inventory();
    private final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(inventory);
    private final Slot craftingSlot = new Slot(new TransientCraftingContainer(2, 2), 0);
    private final Slot creativeSlot =
            new CreativeModeInventoryScreen.CustomCreativeSlot(CreativeModeInventoryScreen.CONTAINER, 0);
    private final GuiGraphicsExtractor gfx = new GuiGraphicsExtractor(System.out);
    private int width = 640;
    private int height = 360;
    private double mouseX;
    private double mouseY;

    private Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public static final class Gui {

        private Screen screen;

        public Screen screen() {
            return screen;
        }
    }

    public void setScreenAndShow(Screen screen) {
        gui.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    public static void main(String[] args) throws IOException {
        Minecraft client = new Minecraft();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            try {
                client.handle(line.strip());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("cannot read: " + line + " (" + e.getMessage() + ")");
                continue;
            }
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            client.frame();
        }
    }

    private void handle(String line) {
        String[] words = line.split(" ");
        String action = words[0];
        String rest = line.substring(action.length()).strip();
        Screen screen = gui.screen;
        switch (action) {
            case "key" -> {
                int key = Integer.parseInt(words[1]);
                KeyMapping.click(key);
                if (screen != null) {
                    screen.keyPressed(key);
                }
            }
            case "click", "drag", "release", "scroll" -> {
                double x = Double.parseDouble(words[1]);
                double y = Double.parseDouble(words[2]);
                double scroll = action.equals("scroll") ? Double.parseDouble(words[3]) : 0;
                MouseButtonEvent event = new MouseButtonEvent(x, y);
                if (screen != null) {
                    switch (action) {
                        case "click" -> screen.mouseClicked(event, false);
                        case "drag" -> screen.mouseDragged(event, x - mouseX, y - mouseY);
                        case "release" -> screen.mouseReleased(event);
                        default -> screen.mouseScrolled(x, y, 0, scroll);
                    }
                }
                mouseX = x;
                mouseY = y;
            }
            case "type" -> {
                if (screen != null) {
                    rest.chars().forEach(character -> screen.charTyped((char) character));
                }
            }
            case "size" -> {
                width = Integer.parseInt(words[1]);
                height = Integer.parseInt(words[2]);
                if (screen != null) {
                    screen.resize(width, height);
                }
            }
            case "pick" -> connection.tryPickItem(ItemStack.FROM_TEXT.apply(rest + " 1"));
            case "put" -> {
                Slot slot = switch (words[1]) {
                    case "inventory" -> new Slot(inventory, inventory.selected);
                    case "crafting" -> craftingSlot;
                    case "creative" -> creativeSlot;
                    default -> throw new IllegalArgumentException("no slot " + words[1]);
                };
                ItemStack left = slot.safeInsert(ItemStack.FROM_TEXT.apply(words[2] + " " + words[3]));
                System.out.println(words[1] + " slot holds " + slot.getItem() + ", " + left.getCount() + " left over");
            }
            default -> throw new IllegalArgumentException("unknown action");
        }
    }

    /** Draws the hotbar's counts, then the open screen. */
    private void frame() {
        for (int i = 0; i < 9; i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                gfx.itemCount(font, stack, width / 2 - 88 + i * 20, height - 19, null);
            }
        }
        if (gui.screen != null) {
            gui.screen.extractRenderState(gfx, (int) mouseX, (int) mouseY, 0);
        }
    }
}

/*
 * Client screen that edits the mod's stack settings: three toggle buttons, two numeric fields and
 * a scrollable list of stack limits for a fixed set of item ids. init builds every widget from the
 * shared InfiniteStackConfig instance; the toggles write into that instance at once, while text
 * fields reach it only through saveAndClose, which calls save and shows the parent screen. List
 * rows are placed by scrollOffset through layoutSpecial. Scrolling, dragging, thumb drawing and
 * thumb hit-testing each recompute the region and thumb geometry from the same constants, so a
 * change to one formula has to be copied to the others.
 */
package com.cm.infinitestack.client.gui;

import com.cm.infinitestack.config.InfiniteStackConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

public class ConfigScreen extends Screen {

    private static final Component TITLE = Component.translatable("screen.infinitestack.config.title");

    // ── 特殊物品定义 ─────────────────────────────────────────────────────────
    private static final List<String> SPECIAL_ITEMS = Arrays.asList(
            "minecraft:ender_pearl",
            "minecraft:potion",
            "minecraft:splash_potion",
            "minecraft:lingering_potion",
            "minecraft:snowball",
            "minecraft:egg",
            "minecraft:bucket"
    );

    // ── 布局常量 ──────────────────────────────────────────────────────────────
    private static final int SPECIAL_HEADER_Y = 190;  // "特殊物品堆叠上限" 标签y
    /**
     * Also the top edge of the scroll region, so the first unscrolled row sits flush with the
     * region top.
     */
    private static final int SPECIAL_BASE_Y   = 200;  // 第一行基准y（第一项y）
    private static final int ENTRY_H          = 24;   // 每行高度
    private static final int SCROLLBAR_W      = 6;    // 滚动条宽度
    /**
     * Keeps the thumb big enough to grab when the list is much taller than the region, where the
     * proportional size alone would be tiny, e.g. 50 * 50 / 1000 = 2 px.
     */
    private static final int MIN_THUMB_H      = 10;   // 滚动条最小高度

    // ── 控件引用 ──────────────────────────────────────────────────────────────
    private final Screen parent;

    private EditBox maxStackField;
    private EditBox middleClickField;
    private Button  toggleButton;
    private Button  formatButton;
    private Button  clampButton;

    /**
     * One entry per SPECIAL_ITEMS id, in the same order; layoutSpecial multiplies the list index
     * by ENTRY_H, so the index must match the row position.
     */
    private final List<SpecialEntry> specialEntries = new ArrayList<>();

    // ── 滚动状态 ──────────────────────────────────────────────────────────────
    // scrollOffset：所有特殊物品行的 y 坐标整体偏移（≤0，向上滚为负）
    private int scrollOffset = 0;
    /**
     * Set only by a press on the thumb and cleared on any mouse release; while set, drag events
     * move the scroll and the thumb is drawn lighter.
     */
    private boolean scrollbarDragging = false;
    // 滚动条轨道几何（在 init/resize 中计算）
    private int scrollbarX;
    private int scrollbarTrackY;   // SPECIAL_BASE_Y
    private int scrollbarTrackH;   // 可视高度

    /**
     * parent is shown again by both Back and saving; a null parent is passed straight through to
     * setScreenAndShow.
     */
    public ConfigScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 初始化
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    protected void init() {
        // Emptied first so a repeated init builds a fresh set of rows instead of appending a
        // second one; scrollOffset is kept and reapplied by clampScroll at the end.
        specialEntries.clear();
        InfiniteStackConfig config = InfiniteStackConfig.getInstance();

        int cx      = this.width / 2;
        int fieldW  = 100;
        int fieldH  = 20;
        int labelW  = 140;

        // ── 主控件区 ──────────────────────────────────────────────────────────
        int y = 50;

        // The toggle lambdas flip the config field directly, so a toggle stays changed even if the
        // user then presses Back.
        this.toggleButton = Button.builder(getToggleText(config.infiniteStackEnabled),
                button -> {
                    config.infiniteStackEnabled = !config.infiniteStackEnabled;
                    button.setMessage(getToggleText(config.infiniteStackEnabled));
                }
        ).bounds(cx - labelW / 2, y, labelW, fieldH).build();
        this.addRenderableWidget(this.toggleButton);

        // Buttons step 28 px (20 high plus an 8 px gap), and the last step is 32, so the max-stack
        // field lands at 50 + 28 + 28 + 32 = 138, the y that extractRenderState hard-codes as 50 +
        // 88 for its label.
        y += 28;

        this.formatButton = Button.builder(getFormatText(config.formatEnabled),
                button -> {
                    config.formatEnabled = !config.formatEnabled;
                    button.setMessage(getFormatText(config.formatEnabled));
                }
        ).bounds(cx - labelW / 2, y, labelW, fieldH).build();
        this.addRenderableWidget(this.formatButton);

        y += 28;

        this.clampButton = Button.builder(getClampText(config.clampCreativePackets),
                button -> {
                    config.clampCreativePackets = !config.clampCreativePackets;
                    button.setMessage(getClampText(config.clampCreativePackets));
                }
        ).bounds(cx - labelW / 2, y, labelW, fieldH).build();
        this.addRenderableWidget(this.clampButton);

        y += 32;

        // 最大堆叠数
        this.maxStackField = new EditBox(this.font, cx + 20, y, fieldW, fieldH, Component.empty());
        this.maxStackField.setValue(String.valueOf(config.maxStackSize));
        // The responder strips any non-digit right after each edit.
        this.maxStackField.setResponder(this::filterNumber);
        this.addRenderableWidget(this.maxStackField);

        y += 28;

        // 中键固定
        this.middleClickField = new EditBox(this.font, cx + 20, y, fieldW, fieldH, Component.empty());
        this.middleClickField.setValue(String.valueOf(config.middleClickAmount));
        this.middleClickField.setResponder(this::filterNumber);
        this.addRenderableWidget(this.middleClickField);

        // ── 特殊物品列表 ──────────────────────────────────────────────────────
        int fx = cx + 20;

        for (int i = 0; i < SPECIAL_ITEMS.size(); i++) {
            String itemIdStr = SPECIAL_ITEMS.get(i);
            // An item with no entry of its own shows the global maxStackSize.
            int currentMax = config.specialMaxStacks.getOrDefault(itemIdStr, config.maxStackSize);

            EditBox specialField = new EditBox(
                    this.font, fx, SPECIAL_BASE_Y + i * ENTRY_H, fieldW, fieldH, Component.empty());
            specialField.setValue(String.valueOf(currentMax));
            specialField.setResponder(this::filterNumber);
            // addWidget registers the field for input only; it is drawn by hand inside the scissor
            // in extractRenderState, so rows never paint outside the list region.
            this.addWidget(specialField);

            specialEntries.add(new SpecialEntry(itemIdStr, itemLabel(itemIdStr), specialField));
        }

        // ── 底部按钮 ──────────────────────────────────────────────────────────
        this.addRenderableWidget(
                Button.builder(Component.translatable("screen.infinitestack.config.save"),
                        b -> saveAndClose()
                ).bounds(cx - 85, this.height - 40, 80, 20).build()
        );
        // Back leaves the text fields unsaved; only the toggles have already reached the config.
        this.addRenderableWidget(
                Button.builder(Component.translatable("screen.infinitestack.config.back"),
                        b -> this.minecraft.setScreenAndShow(parent)
                ).bounds(cx + 5, this.height - 40, 80, 20).build()
        );

        // ── 滚动条轨道几何 ────────────────────────────────────────────────────
        // 与 extractRenderState 完全一致：regionTop = SPECIAL_BASE_Y，regionBottom = height-50
        this.scrollbarX    = cx + 130;
        this.scrollbarTrackY = SPECIAL_BASE_Y;
        // With height 300 the track is 300 - 50 - 200 = 50 px; it is floored at 0 on very short
        // windows.
        this.scrollbarTrackH = Math.max(0, this.height - 50 - SPECIAL_BASE_Y);

        // Moves the freshly built fields to their scrolled y and pulls a kept scrollOffset back
        // into range if the new height allows less scrolling.
        clampScroll();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 渲染
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
        // 渲染标准半透明全屏背景
        this.extractTransparentBackground(gfx);

        int cx      = this.width / 2;
        int labelX  = cx - 130;   // 标签左边距

        // ── 标题 ──────────────────────────────────────────────────────────────
        gfx.centeredText(this.font, this.title, cx, 20, 0xFFFFFFFF);

        // ── 主控件标签 ────────────────────────────────────────────────────────
        int y = 50 + 88;

        // Label y 143 is the max-stack field's y of 138 plus 5, to line the text up with the box.
        gfx.text(this.font, Component.translatable("screen.infinitestack.config.max_stack"),
                 labelX, y + 5, 0xFFFFFFFF);

        // y + 33 = 171 is the middle-click field's y of 166 plus 5.
        gfx.text(this.font, Component.translatable("screen.infinitestack.config.middle_click"),
                 labelX, y + 33, 0xFFFFFFFF);

        // ── "特殊物品" 标签（固定位置，不跟随滚动）────────────────────────────
        gfx.text(this.font, Component.translatable("screen.infinitestack.config.special"),
                 cx - 155, SPECIAL_HEADER_Y, 0xFFFFAA00);

        // ── 特殊物品滚动区域 ──────────────────────────────────────────────────
        int regionTop    = SPECIAL_BASE_Y;
        // The same bottom edge is recomputed in isInScrollRegion, maxScroll and the scrollbar
        // track height.
        int regionBottom = this.height - 50;
        int regionH      = regionBottom - regionTop;
        // With the 7 items this is 7 * 24 = 168 px.
        int totalContent = specialEntries.size() * ENTRY_H;

        // 列表背景（在 enableScissor 之前绘制）
        gfx.fill(cx - 160, regionTop, cx + 135, regionBottom, 0x20FFFFFF);

        // 裁剪：只绘制在区域内的特殊物品行
        gfx.enableScissor(cx - 160, regionTop, cx + 130, regionBottom);

        int specialLabelX = cx - 155;
        for (SpecialEntry entry : specialEntries) {
            int ey = entry.field.getY();
            // A row partly inside counts as in view and the scissor clips the rest; e.g. with a
            // region of 200 to 250, a row at y 236 passes because 236 + 24 > 200 and 236 < 250.
            boolean inView = (ey + ENTRY_H) > regionTop && ey < regionBottom;
            entry.field.visible = inView;
            // Reset every frame from position alone; mouseClicked later narrows active to clicks
            // inside the region.
            entry.field.active  = inView;
            if (inView) {
                gfx.text(this.font, entry.label, specialLabelX, ey + 5, 0xFFFFFFFF);
                entry.field.extractRenderState(gfx, mouseX, mouseY, partialTick);
            }
        }

        // Turned off before the scrollbar and the remaining widgets are drawn, since the scrollbar
        // starts at the scissor's right edge (cx + 130) and the buttons lie below the region.
        gfx.disableScissor();

        // ── 滚动条（内容超出时才显示）────────────────────────────────────────
        if (totalContent > regionH) {
            renderScrollbar(gfx, totalContent, regionH);
        }

        // ── 控件（按钮、保存/返回等）────────────────────────────────────────
        super.extractRenderState(gfx, mouseX, mouseY, partialTick);
    }

    /**
     * Draws the track, then a thumb whose height and offset scale with how much of the list is
     * visible and how far it is scrolled.
     */
    private void renderScrollbar(GuiGraphicsExtractor gfx, int totalContent, int regionH) {
        // 轨道
        gfx.fill(scrollbarX, scrollbarTrackY,
                 scrollbarX + SCROLLBAR_W, scrollbarTrackY + scrollbarTrackH,
                 0xFF333333);

        // 滑块高度：与可视区比例成正比，比例相同时铺满轨道
        int thumbH = Math.max(MIN_THUMB_H, (int)((long) regionH * regionH / totalContent));

        // 滑块位置：scrollOffset=0（未滚）→ 顶；scrollOffset=-maxScroll → 底
        int maxScroll  = maxScroll();
        int thumbY;
        if (maxScroll <= 0) {
            thumbY = scrollbarTrackY;
        } else {
            // The long keeps the product with -scrollOffset from overflowing. Example: height 300
            // gives maxScroll 118, thumb max(10, 50 * 50 / 168) = 14, track space 36; at
            // scrollOffset -59 the thumb sits at 200 + 59 * 36 / 118 = 218.
            long trackSpace = (long) scrollbarTrackH - thumbH;
            thumbY = scrollbarTrackY + (int)((-scrollOffset) * trackSpace / maxScroll);
        }

        int thumbColor = scrollbarDragging ? 0xFFAAAAAA : 0xFF888888;
        gfx.fill(scrollbarX, thumbY,
                 scrollbarX + SCROLLBAR_W, thumbY + thumbH,
                 thumbColor);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 输入事件
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        if (isInScrollRegion((int)mx, (int)my)) {
            // Positive sy raises scrollOffset toward 0, showing earlier rows, one row per notch;
            // e.g. -10 + 24 = 14 clamps to 0.
            scrollOffset = clamp(scrollOffset + (int)(sy * ENTRY_H), -maxScroll(), 0);
            // Moves the fields so their hit boxes match where the rows are drawn.
            layoutSpecial();
            return true;
        }
        return super.mouseScrolled(mx, my, sx, sy);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isRepeat) {
        double mouseX = event.x();
        double mouseY = event.y();
        // maxScroll() > 0 is the same condition under which the scrollbar is drawn; a press on the
        // thumb jumps the list so the thumb centre follows the pointer.
        if (maxScroll() > 0 && isMouseOverScrollbar((int)mouseX, (int)mouseY)) {
            scrollbarDragging = true;
            updateScrollFromMouse((int)mouseY);
            return true;
        }
        // A row cut by the region's edge reaches past it under the scissor, so outside the region
        // a click goes to what is drawn there, such as Back, and not to the row.
        boolean inRegion = isInScrollRegion((int)mouseX, (int)mouseY);
        for (SpecialEntry entry : specialEntries) {
            entry.field.active = inRegion && entry.field.visible;
        }
        return super.mouseClicked(event, isRepeat);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        double mouseY = event.y();
        // Only the flag is checked, so a drag keeps scrolling even after the pointer leaves the
        // bar.
        if (scrollbarDragging) {
            updateScrollFromMouse((int)mouseY);
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Cleared for any button, before the event reaches the widgets.
        scrollbarDragging = false;
        return super.mouseReleased(event);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 滚动工具方法
    // ─────────────────────────────────────────────────────────────────────────

    private void updateScrollFromMouse(int mouseY) {
        // No-op when the list fits, which also keeps maxScroll out of the scaling below.
        int maxScroll = maxScroll();
        if (maxScroll <= 0) return;
        int totalContent = specialEntries.size() * ENTRY_H;
        int regionH      = scrollbarTrackH;
        // Same thumb formula as renderScrollbar, with the track height as the visible height.
        int thumbH       = Math.max(MIN_THUMB_H, (int)((long) regionH * regionH / totalContent));
        int trackSpace   = scrollbarTrackH - thumbH;
        // Subtracting half the thumb makes the pointer grab the thumb centre.
        int relativeY    = mouseY - scrollbarTrackY - thumbH / 2;
        double ratio     = (double) relativeY / trackSpace;
        // Pointer positions above or below the track pin the list to its first or last row.
        ratio = clamp(ratio, 0.0, 1.0);
        // Example with track 200..250, thumb 14 and maxScroll 118: mouseY 225 gives relativeY 225
        // - 200 - 7 = 18, ratio 18 / 36 = 0.5, scrollOffset -59.
        scrollOffset     = -(int)Math.round(ratio * maxScroll);
        layoutSpecial();
    }

    /** 滚动感应区域（特殊物品列表区域） */
    private boolean isInScrollRegion(int mx, int my) {
        // Bounds are inclusive and span the scissor width, so of the scrollbar column only x = cx
        // + 130 counts for the wheel.
        int cx         = this.width / 2;
        int regionTop  = SPECIAL_BASE_Y;
        int regionBot  = this.height - 50;
        return mx >= cx - 160 && mx <= cx + 130
            && my >= regionTop && my <= regionBot;
    }

    private boolean isMouseOverScrollbar(int mouseX, int mouseY) {
        int totalContent = specialEntries.size() * ENTRY_H;
        // Returns false whenever no scrollbar is drawn, so mouseClicked falls through to the
        // widgets.
        if (totalContent <= scrollbarTrackH) return false;
        // Recomputes the thumb exactly as renderScrollbar does, so the hit box follows the drawn
        // thumb.
        int thumbH       = Math.max(MIN_THUMB_H, (int)((long) scrollbarTrackH * scrollbarTrackH / totalContent));
        int maxScroll    = maxScroll();
        int thumbY;
        if (maxScroll <= 0) {
            thumbY = scrollbarTrackY;
        } else {
            long trackSpace = (long) scrollbarTrackH - thumbH;
            thumbY = scrollbarTrackY + (int)((-scrollOffset) * trackSpace / maxScroll);
        }
        return mouseX >= scrollbarX && mouseX <= scrollbarX + SCROLLBAR_W
            && mouseY >= thumbY && mouseY <= thumbY + thumbH;
    }

    /**
     * Sets each y absolutely from the base, so calling it repeatedly never accumulates offsets.
     */
    private void layoutSpecial() {
        for (int i = 0; i < specialEntries.size(); i++) {
            SpecialEntry entry = specialEntries.get(i);
            entry.field.setY(SPECIAL_BASE_Y + i * ENTRY_H + scrollOffset);
        }
    }

    /**
     * Example: 7 rows end at 200 + 168 = 368; with height 300 the region ends at 250, giving 118.
     * At height 418 or more the list fits and this is 0.
     */
    private int maxScroll() {
        int regionBot  = this.height - 50;
        int contentEnd = SPECIAL_BASE_Y + specialEntries.size() * ENTRY_H;
        return Math.max(0, contentEnd - regionBot);
    }

    private void clampScroll() {
        // Keeps scrollOffset in [-maxScroll, 0] after the height or row count changes.
        scrollOffset = clamp(scrollOffset, -maxScroll(), 0);
        layoutSpecial();
    }

    @Override
    public void resize(int width, int height) {
        // super.resize updates width and height first, and the track geometry below is derived
        // from them.
        super.resize(width, height);
        this.scrollbarX      = this.width / 2 + 130;
        this.scrollbarTrackY = SPECIAL_BASE_Y;
        this.scrollbarTrackH = Math.max(0, this.height - 50 - SPECIAL_BASE_Y);
        clampScroll();
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running while the screen is open.
        return false;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 保存 & 关闭
    // ─────────────────────────────────────────────────────────────────────────

    private void saveAndClose() {
        InfiniteStackConfig config = InfiniteStackConfig.getInstance();
        // The global max is parsed first, so a special row with bad text and no stored entry falls
        // back to the new value.
        config.maxStackSize       = parsePositiveInt(maxStackField.getValue(), config.maxStackSize);
        config.middleClickAmount  = parsePositiveInt(middleClickField.getValue(), config.middleClickAmount);
        for (SpecialEntry entry : specialEntries) {
            int fallback = config.specialMaxStacks.getOrDefault(entry.id, config.maxStackSize);
            int val = parsePositiveInt(entry.field.getValue(), fallback);
            // Every listed item is written, so after the first save each has its own entry and no
            // longer follows later changes to maxStackSize.
            config.specialMaxStacks.put(entry.id, val);
        }
        // The config is saved before the parent screen is shown.
        config.save();
        this.minecraft.setScreenAndShow(parent);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 工具方法
    // ─────────────────────────────────────────────────────────────────────────

    private void filterNumber(String origin) {
        // E.g. "12a3" becomes "123"; a minus sign is stripped too, so negative values cannot be
        // typed.
        String numbers = origin.replaceAll("[^\\d]", "");
        if (!numbers.equals(origin)) {
            // Rewrites only when something was removed, so if setting the value fires this
            // responder again, the second pass finds nothing to strip and stops.
            if (getFocused() instanceof EditBox editBox) editBox.setValue(numbers);
        }
    }

    private static int parsePositiveInt(String s, int fallback) {
        try {
            // An empty field, or digits beyond int range, throws NumberFormatException and yields
            // the fallback; "0" becomes 1 through the max below.
            int val = Integer.parseInt(s.trim());
            return Math.max(val, 1);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Uses the item's translated name when the id resolves to a registered item other than air; a
     * malformed id or a lookup that yields nothing or air shows the raw id.
     */
    private static Component itemLabel(String idStr) {
        try {
            Identifier id = Identifier.parse(idStr);
            return BuiltInRegistries.ITEM.get(id)
                    .map(ref -> ref.value())
                    .filter(item -> item != Items.AIR)
                    .map(item -> Component.translatable(item.getDescriptionId()))
                    .orElse(Component.literal(idStr));
        } catch (Exception e) {
            return Component.literal(idStr);
        }
    }

    /**
     * The three label builders differ only in translation key; each appends a coloured ON or OFF
     * suffix.
     */
    private static Component getToggleText(boolean enabled) {
        return Component.translatable("screen.infinitestack.config.toggle")
                .append(" ")
                .append(enabled
                        ? Component.literal("ON").withColor(0x55FF55)
                        : Component.literal("OFF").withColor(0xFF5555));
    }

    private static Component getFormatText(boolean enabled) {
        return Component.translatable("screen.infinitestack.config.format")
                .append(" ")
                .append(enabled
                        ? Component.literal("ON").withColor(0x55FF55)
                        : Component.literal("OFF").withColor(0xFF5555));
    }

    private static Component getClampText(boolean enabled) {
        return Component.translatable("screen.infinitestack.config.clamp")
                .append(" ")
                .append(enabled
                        ? Component.literal("ON").withColor(0x55FF55)
                        : Component.literal("OFF").withColor(0xFF5555));
    }

    /** 内部记录：物品 id + 显示标签 + 输入框 */
    private static final class SpecialEntry {
        final String id;
        final Component label;
        final EditBox field;
        SpecialEntry(String id, Component label, EditBox field) {
            this.id = id;
            this.label = label;
            this.field = field;
        }
    }

    /**
     * Callers always pass min ≤ max, since -maxScroll() is never positive.
     */
    private static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    private static double clamp(double v, double min, double max) { return Math.min(Math.max(v, min), max); }
}

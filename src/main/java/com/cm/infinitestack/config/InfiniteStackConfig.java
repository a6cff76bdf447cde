/*
 * Holds the mod's settings as a single shared instance. init builds it once from a JSON file in
 * the given directory, and other code reads it through getInstance or getInstanceOrNull. load
 * merges the parsed values into that live instance, clamps the counts and refills the per-item
 * defaults, then save writes the whole object back with Gson. getMaxStackFor turns the settings
 * into a per-item stack limit, using -1 for no override, and isAdmin checks a player name against
 * the configured admin.
 */
package com.cm.infinitestack.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class InfiniteStackConfig {

    /**
     * Pretty printing keeps the written file readable for hand edits.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type MAP_TYPE =
            new TypeToken<Map<String, Integer>>() {}.getType();

    /**
     * Set only by init and null until then; getInstance throws in that state, while
     * getInstanceOrNull hands the null to its callers.
     */
    private static InfiniteStackConfig INSTANCE;

    /**
     * Marked transient so Gson neither writes the path to the file nor reads one from it. An
     * instance built by Gson has it null, which is why load copies fields into this instance
     * instead of replacing it.
     */
    private transient Path configPath;
    public boolean infiniteStackEnabled = true;
    public boolean formatEnabled = true;
    public boolean clampCreativePackets = true;

    /**
     * Used for every item that has no usable entry in specialMaxStacks.
     */
    public int maxStackSize = 99999999;

    public int middleClickAmount = 99999999;

    /**
     * Keyed by item registry id such as minecraft:egg; a value of 0 or less means that item gets
     * no override.
     */
    public Map<String, Integer> specialMaxStacks = new HashMap<>();

    /**
     * A blank value lets every name pass isAdmin.
     */
    public String adminName = "";

    private InfiniteStackConfig(Path configDir) {
        this.configPath = configDir.resolve("infinitestack.json");
    }

    /**
     * Used by Gson, so fields missing from the file keep their defaults instead of false or 0.
     */
    private InfiniteStackConfig() {
    }

    public static InfiniteStackConfig getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("InfiniteStackConfig has not been initialized yet");
        }
        return INSTANCE;
    }

    public static InfiniteStackConfig getInstanceOrNull() {
        return INSTANCE;
    }

    /**
     * Later calls are ignored, even with a different directory.
     */
    public static void init(Path configDir) {
        if (INSTANCE != null) {
            return;
        }
        INSTANCE = new InfiniteStackConfig(configDir);
        INSTANCE.load();
    }

    private void ensureDefaults() {
        if (specialMaxStacks == null) {
            specialMaxStacks = new HashMap<>();
        }
        // putIfAbsent keeps any value the user already set, including 0, which turns the override
        // off for that item.
        int specialDefault = 99999999;
        specialMaxStacks.putIfAbsent("minecraft:ender_pearl", specialDefault);
        specialMaxStacks.putIfAbsent("minecraft:potion", specialDefault);
        specialMaxStacks.putIfAbsent("minecraft:splash_potion", specialDefault);
        specialMaxStacks.putIfAbsent("minecraft:lingering_potion", specialDefault);
        specialMaxStacks.putIfAbsent("minecraft:snowball", specialDefault);
        specialMaxStacks.putIfAbsent("minecraft:egg", specialDefault);
        specialMaxStacks.putIfAbsent("minecraft:bucket", specialDefault);
    }

    /**
     * A missing file is created with defaults. A file that can't be read or parsed keeps the
     * current values and is left as it is, so a slip in a hand edit loses no settings. Otherwise
     * the result is written back, so new default entries appear in the file.
     */
    public void load() {
        if (!Files.exists(configPath)) {
            ensureDefaults();
            save();
            return;
        }
        try {
            String json = Files.readString(configPath, StandardCharsets.UTF_8);
            InfiniteStackConfig loaded = GSON.fromJson(json, InfiniteStackConfig.class);
            if (loaded != null) {
                this.infiniteStackEnabled = loaded.infiniteStackEnabled;
                this.formatEnabled = loaded.formatEnabled;
                this.clampCreativePackets = loaded.clampCreativePackets;
                // Values below 1 become 1, so a file with maxStackSize 0 or -5 loads as 1.
                this.maxStackSize = clamp(loaded.maxStackSize, 1, Integer.MAX_VALUE);
                this.middleClickAmount = clamp(loaded.middleClickAmount, 1, Integer.MAX_VALUE);
                this.adminName = loaded.adminName == null ? "" : loaded.adminName;
                // The parsed map replaces the current one outright, and ensureDefaults then adds
                // any missing default entries to it.
                this.specialMaxStacks = loaded.specialMaxStacks == null
                        ? new HashMap<>()
                        : loaded.specialMaxStacks;
            }
        } catch (Exception e) {
            System.err.println("[InfiniteStack] 读取配置失败，使用默认值: " + e.getMessage());
            ensureDefaults();
            return;
        }
        ensureDefaults();
        save();
    }

    public void save() {
        try {
            Files.createDirectories(configPath.getParent());
            Files.writeString(configPath, GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("[InfiniteStack] 保存配置失败: " + e.getMessage());
        }
    }

    /**
     * A matching specialMaxStacks entry wins over maxStackSize. The result is -1 when the feature
     * is off or that entry is 0 or less. With the defaults, an egg gets 99999999 from its entry,
     * and an item with no entry gets maxStackSize.
     */
    public int getMaxStackFor(Item item) {
        if (item == null) return -1;
        if (!infiniteStackEnabled) return -1;
        if (!specialMaxStacks.isEmpty()) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            String idStr = id == null ? "" : id.toString();
            if (specialMaxStacks.containsKey(idStr)) {
                int value = specialMaxStacks.get(idStr);
                return value > 0 ? value : -1;
            }
        }
        return maxStackSize;
    }

    public int getMaxStackFor(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return -1;
        return getMaxStackFor(stack.getItem());
    }

    /**
     * The comparison ignores case and treats a null name as empty, so once an admin is set, a null
     * name never matches.
     */
    public boolean isAdmin(String name) {
        if (adminName == null || adminName.isBlank()) {
            return true;
        }
        return adminName.equalsIgnoreCase(name == null ? "" : name);
    }

    private static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}

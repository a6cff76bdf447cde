package com.cm.infinitestack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cm.infinitestack.config.InfiniteStackConfig;
import com.cm.infinitestack.util.InfiniteStackCountFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules under the jobs, on the mod's own classes without the host. */
class RulesTest {

    @TempDir
    static Path dir;
    static InfiniteStackConfig config;

    @BeforeAll
    static void init() {
        InfiniteStackConfig.init(dir);
        config = InfiniteStackConfig.getInstance();
    }

    private static void load(String json) throws IOException {
        Files.writeString(dir.resolve("infinitestack.json"), json);
        config.load();
    }

    @Test
    void loadRaisesValuesBelowOneReplacesANullMapAndAddsDefaults() throws IOException {
        load("{\"maxStackSize\": 0, \"middleClickAmount\": -5, \"specialMaxStacks\": {\"minecraft:stone\": 7}}");
        assertEquals(1, config.maxStackSize);
        assertEquals(1, config.middleClickAmount);
        assertEquals(7, config.specialMaxStacks.get("minecraft:stone"));
        assertEquals(99999999, config.specialMaxStacks.get("minecraft:bucket"));

        load("{\"specialMaxStacks\": null}");
        assertEquals(7, config.specialMaxStacks.size());
        assertTrue(config.infiniteStackEnabled);
        assertEquals(99999999, config.maxStackSize);
    }

    @Test
    void unreadableFileKeepsTheValuesAndTheFile() throws IOException {
        config.maxStackSize = 1234;
        load("not json");
        assertEquals(1234, config.maxStackSize);
        assertEquals("not json", Files.readString(dir.resolve("infinitestack.json")));
    }

    @Test
    void isAdminLetsEveryoneInWhenBlankElseMatchesIgnoringCase() {
        config.adminName = " ";
        assertTrue(config.isAdmin("anyone"));
        config.adminName = "Steve";
        assertTrue(config.isAdmin("sTEVE"));
        assertFalse(config.isAdmin("Alex"));
        assertFalse(config.isAdmin(null));
    }

    @Test
    void countFormatBounds() {
        assertNull(InfiniteStackCountFormat.format(999));
        assertNull(InfiniteStackCountFormat.format(-5000));
        assertEquals("1k", InfiniteStackCountFormat.format(1000));
        assertEquals("1.9k", InfiniteStackCountFormat.format(1999));
        assertEquals("9.9k", InfiniteStackCountFormat.format(9999));
        assertEquals("1w", InfiniteStackCountFormat.format(10000));
        assertEquals("99.9w", InfiniteStackCountFormat.format(999999));
        assertEquals("1m", InfiniteStackCountFormat.format(1000000));
    }
}

package com.cm.infinitestack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job, each through the start in a JVM of its own: the stand-in launcher applies the
 * mixins, runs the entrypoints and feeds the lines to the client. The window is 640 x 360.
 */
class StartTest {

    private static final String BACKSPACES = String.join("\n", Collections.nCopies(8, "key 259"));
    private static final String TITLE = "\"Stack Settings\"";

    @TempDir
    Path dir;

    /** Returns what the frame after each line printed, in the lines' order. */
    private List<String> run(String... lines) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launch", "--gameDir", dir.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        List<String> frames = Arrays.asList(("\n" + out).split("\n> "));
        return frames.subList(1, frames.size());
    }

    private JsonObject configFile() throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("config/infinitestack.json"))).getAsJsonObject();
    }

    private void writeConfig(boolean enabled, int maxStackSize, int middleClickAmount, String specials) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/infinitestack.json"), String.format("{\"infiniteStackEnabled\": %s, "
                + "\"formatEnabled\": true, \"maxStackSize\": %d, \"middleClickAmount\": %d, \"specialMaxStacks\": {%s}}",
                enabled, maxStackSize, middleClickAmount, specials));
    }

    @Test
    void modStartWritesDefaultsAndReadsTheFileBack() throws Exception {
        run();
        assertEquals(99999999, configFile().get("maxStackSize").getAsInt());
        assertEquals(7, configFile().getAsJsonObject("specialMaxStacks").size());

        writeConfig(true, 500, 500, "");
        assertTrue(run("put inventory minecraft:stone 1000").get(0).contains("holds 500 minecraft:stone"));
        assertEquals(7, configFile().getAsJsonObject("specialMaxStacks").size());
    }

    @Test
    void keyZeroOpensTheScreenOnlyWhenNoneIsOpen() throws Exception {
        List<String> frames = run("key 48", "key 48", "click 365 330");
        assertTrue(frames.get(0).contains(TITLE));
        assertTrue(frames.get(1).contains(TITLE));
        assertFalse(frames.get(2).contains(TITLE));
    }

    @Test
    void togglesRelabelAndChangeTheLiveConfig() throws Exception {
        List<String> frames = run("put inventory minecraft:stone 25000", "key 48",
                "click 320 60", "click 320 88", "click 320 116", "click 275 330");
        assertTrue(frames.get(2).contains("\"Raised stack limits: OFF\""));
        assertTrue(frames.get(3).contains("\"Short counts: OFF\""));
        assertTrue(frames.get(3).contains("text 219.0 350.0 scale 1.000 \"25000\""));
        assertTrue(frames.get(4).contains("\"Clamp creative packets: OFF\""));
        JsonObject file = configFile();
        assertFalse(file.get("infiniteStackEnabled").getAsBoolean());
        assertFalse(file.get("formatEnabled").getAsBoolean());
        assertFalse(file.get("clampCreativePackets").getAsBoolean());
    }

    @Test
    void saveParsesTheFieldsAndBackLeavesThemUnread() throws Exception {
        List<String> frames = run("key 48",
                "click 390 148", BACKSPACES, "type 1x2",
                "click 390 176", "type 999",
                "click 390 210", BACKSPACES, "type 0",
                "click 390 234", BACKSPACES,
                "click 275 330",
                "key 48", "click 390 148", "type 5", "click 365 330", "key 48");
        JsonObject file = configFile();
        assertEquals(12, file.get("maxStackSize").getAsInt());
        assertEquals(99999999, file.get("middleClickAmount").getAsInt());
        assertEquals(1, file.getAsJsonObject("specialMaxStacks").get("minecraft:ender_pearl").getAsInt());
        assertEquals(99999999, file.getAsJsonObject("specialMaxStacks").get("minecraft:potion").getAsInt());
        String reopened = frames.get(frames.size() - 1);
        assertTrue(reopened.contains("text 165.0 205.0 scale 1.000 \"Ender Pearl\""));
        assertTrue(reopened.contains("text 344.0 144.0 scale 1.000 \"12\""));
    }

    @Test
    void specialListMovesWithTheWheelAndTheThumbAndTakesNoClickOutside() throws Exception {
        List<String> frames = run("key 48", "scroll 300 250 -1",
                "click 453 220", "drag 453 300", "release 453 300", "drag 453 200",
                "click 453 270", "drag 453 244", "click 350 325");
        assertTrue(frames.get(1).contains("fill 450 215 456 287 FF888888"));
        assertTrue(frames.get(1).contains("text 165.0 205.0 scale 1.000 \"Potion\""));
        assertTrue(frames.get(2).contains("fill 450 200 456 272 FFAAAAAA"));
        assertTrue(frames.get(3).contains("fill 450 238 456 310 FFAAAAAA"));
        assertTrue(frames.get(3).contains("text 165.0 291.0 scale 1.000 \"Bucket\""));
        assertTrue(frames.get(5).contains("fill 450 238 456 310 FF888888"));
        assertTrue(frames.get(7).contains("text 165.0 313.0 scale 1.000 \"Egg\""));
        assertFalse(frames.get(8).contains(TITLE));
    }

    @Test
    void scrollOffsetIsClampedAtBothEndsAndOnResize() throws Exception {
        List<String> frames = run("key 48", "scroll 100 250 -1", "scroll 300 250 -10", "scroll 300 250 10",
                "scroll 300 250 -10", "size 640 400", "click 453 340", "size 640 480");
        assertTrue(frames.get(1).contains("fill 450 200 456 272 FF888888"));
        assertTrue(frames.get(2).contains("fill 450 238 456 310 FF888888"));
        assertTrue(frames.get(3).contains("fill 450 200 456 272 FF888888"));
        assertTrue(frames.get(5).contains("fill 450 217 456 350 FF888888"));
        assertTrue(frames.get(5).contains("text 165.0 187.0 scale 1.000 \"Ender Pearl\""));
        assertTrue(frames.get(6).contains("fill 450 217 456 350 FFAAAAAA"));
        assertFalse(frames.get(7).contains("FF333333"));
        assertTrue(frames.get(7).contains("text 165.0 205.0 scale 1.000 \"Ender Pearl\""));
    }

    @Test
    void stackSizeIsTheSpecialLimitElseTheGlobalOne() throws Exception {
        writeConfig(true, 5000, 5000, "\"minecraft:ender_pearl\": 500, \"minecraft:snowball\": 0");
        List<String> frames = run("put inventory minecraft:ender_pearl 1000",
                "put inventory minecraft:snowball 1000", "put inventory minecraft:stone 25000");
        assertTrue(frames.get(0).contains("holds 500 minecraft:ender_pearl"));
        assertTrue(frames.get(1).contains("holds 16 minecraft:snowball"));
        assertTrue(frames.get(2).contains("holds 5000 minecraft:stone"));
    }

    @Test
    void countAbove99IsKeptWhenAStackIsRead() throws Exception {
        assertTrue(run("put inventory minecraft:stone 25000").get(0).contains("holds 25000 minecraft:stone"));
    }

    @Test
    void containersTakeTheGlobalLimitAndTheCraftingGridAtMost4096() throws Exception {
        writeConfig(true, 5000, 5000, "");
        List<String> frames = run("put inventory minecraft:stone 25000",
                "put crafting minecraft:stone 25000", "put creative minecraft:stone 25000");
        assertTrue(frames.get(0).contains("holds 5000 minecraft:stone"));
        assertTrue(frames.get(1).contains("holds 4096 minecraft:stone"));
        assertTrue(frames.get(2).contains("holds 5000 minecraft:stone"));
    }

    @Test
    void featureOffLeavesTheGameLimitsAndPick() throws Exception {
        writeConfig(false, 5000, 5000, "");
        List<String> frames = run("put inventory minecraft:stone 25000", "pick minecraft:stone");
        assertTrue(frames.get(0).contains("holds 64 minecraft:stone"));
        assertFalse(frames.get(1).contains("text"));
    }

    @Test
    void middleClickPickGivesTheAmountUpToTheStackMax() throws Exception {
        writeConfig(true, 5000, 300, "\"minecraft:snowball\": 0");
        List<String> frames = run("pick minecraft:stone", "pick minecraft:snowball");
        assertTrue(frames.get(0).contains("\"300\""));
        assertTrue(frames.get(1).contains("\"16\""));
    }

    @Test
    void bigCountsAreDrawnShortAndShrunkSmallOnesAsTheGameDoes() throws Exception {
        List<String> frames = run("put inventory minecraft:stone 25000", "put inventory minecraft:stone 999");
        assertTrue(frames.get(0).contains("text 233.0 350.0 scale 0.583 \"2.5w\""));
        assertTrue(frames.get(1).contains("text 231.0 350.0 scale 1.000 \"999\""));
    }
}

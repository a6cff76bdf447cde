// Stand-in for Fabric Loader's FabricLoader: the game directory that the launcher was given.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}

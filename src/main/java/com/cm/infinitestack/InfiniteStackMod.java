/*
 * Loads the mod's configuration from the loader's config directory when the mod initializes.
 */
package com.cm.infinitestack;

import com.cm.infinitestack.config.InfiniteStackConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public class InfiniteStackMod implements ModInitializer {

    public static final String MOD_ID = "infinitestack";

    @Override
    public void onInitialize() {
        InfiniteStackConfig.init(FabricLoader.getInstance().getConfigDir());
    }
}

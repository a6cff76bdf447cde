/*
 * Registers one client key mapping, bound by default to the 0 key, under its own category. Both
 * are created when the class first loads, so calling the empty init is enough to run both
 * registrations.
 */
package com.cm.infinitestack.client.keybinding;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class ModKeyBindings {

    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("infinitestack", "general")
    );

    public static final KeyMapping OPEN_CONFIG = KeyMappingHelper.registerKeyMapping(
            new KeyMapping(
                    "key.infinitestack.open_config",
                    InputConstants.Type.KEYSYM,
                    InputConstants.KEY_0,
                    CATEGORY
            )
    );

    public static void init() {

    }
}

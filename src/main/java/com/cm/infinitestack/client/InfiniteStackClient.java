/*
 * Client-side setup that registers the mod's key bindings and then checks once per client tick
 * whether the config key was pressed, opening the config screen over the game when no other screen
 * is showing.
 */
package com.cm.infinitestack.client;

import com.cm.infinitestack.client.gui.ConfigScreen;
import com.cm.infinitestack.client.keybinding.ModKeyBindings;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class InfiniteStackClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ModKeyBindings.init();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick runs first, so a press made while another screen is open is used up and
            // dropped rather than opening the config screen later.
            if (ModKeyBindings.OPEN_CONFIG.consumeClick() && client.gui.screen() == null) {
                client.setScreenAndShow(new ConfigScreen(null));
            }
        });
    }
}

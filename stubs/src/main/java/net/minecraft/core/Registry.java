// Stand-in for the game's registries: values by Identifier and back.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class Registry<T> {

    private final Map<Identifier, T> byKey = new HashMap<>();
    private final Map<T, Identifier> keys = new HashMap<>();

    public record Reference<T>(Identifier key, T value) {
    }

    public <V extends T> V register(Identifier key, V value) {
        // A repeated key silently replaces the old entry here, where the game's registry rejects
        // duplicates.
        byKey.put(key, value);
        keys.put(value, key);
        return value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public Optional<Reference<T>> get(Identifier key) {
        return Optional.ofNullable(byKey.get(key)).map(value -> new Reference<>(key, value));
    }
}

// Stand-in for the game's data component types: a key for a typed value on an item.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}

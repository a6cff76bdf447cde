// Stand-in for the game's data components: only the maximum stack size.
package net.minecraft.core.component;

public final class DataComponents {

    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>();
}

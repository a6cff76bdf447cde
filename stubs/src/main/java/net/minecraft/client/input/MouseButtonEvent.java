// Stand-in for the game's mouse button event: a left-button action at a GUI position.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y) {
}

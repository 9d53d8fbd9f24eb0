// Stand-in for the game's mouse click event: position in GUI pixels and button (0 = left).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}

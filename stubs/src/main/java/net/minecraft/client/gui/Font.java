// Stand-in for the game's font: no glyphs; screens only pass it along when drawing text.
package net.minecraft.client.gui;

public class Font {}

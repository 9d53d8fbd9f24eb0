// Stand-in for the game's input constants: only the key type a mapping is bound with.
package com.mojang.blaze3d.platform;

public final class InputConstants {

    private InputConstants() {}

    public enum Type {
        KEYSYM
    }
}

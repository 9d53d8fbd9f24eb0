// Stand-in for the loader's key modifier: the modifier key a mapping needs.
package net.neoforged.neoforge.client.settings;

public enum KeyModifier {
    CONTROL
}

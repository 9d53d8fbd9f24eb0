// Stand-in for the game's resource key: names a registry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
    
}

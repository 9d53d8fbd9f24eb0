// Stand-in for the game's registry: maps ids to values both ways, in registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    
    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }
    
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }
    
    /**
     * The game's registries reject new entries once they are frozen, but this stub takes
     * registrations at any time.
     */
    public <V extends T> V register(Identifier id, V value) {
        if (byId.putIfAbsent(id, value) != null)
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.location());
        byValue.put(value, id);
        return value;
    }
    
    public Stream<T> stream() {
        return byId.values().stream();
    }
    
    public Identifier getKey(T value) {
        return byValue.get(value);
    }
    
    public T getValue(Identifier id) {
        return byId.get(id);
    }
    
}

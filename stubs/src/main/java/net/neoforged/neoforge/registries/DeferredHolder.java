// Stand-in for the loader's deferred holder: an entry that exists once its registry event has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    
    private final Identifier id;
    private T value;
    
    DeferredHolder(Identifier id) {
        this.id = id;
    }
    
    public Identifier getId() {
        return id;
    }
    
    void bind(T value) {
        this.value = value;
    }
    
    @Override
    public T get() {
        if (value == null)
            throw new IllegalStateException("Registry entry not present: " + id);
        return value;
    }
    
}

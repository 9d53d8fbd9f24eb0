// Stand-in for the loader's registry event: posted on the mod bus once per registry, when its entries are to be made.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    
    private final Registry<?> registry;
    
    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }
    
    public Registry<?> getRegistry() {
        return registry;
    }
    
}

// Stand-in for the game's state definition: the properties of a block by name.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition {
    
    private final Map<String, Property<?>> properties = new LinkedHashMap<>();
    
    public StateDefinition(List<Property<?>> properties) {
        properties.forEach(property -> this.properties.put(property.getName(), property));
    }
    
    public Property<?> getProperty(String name) {
        return properties.get(name);
    }
    
}

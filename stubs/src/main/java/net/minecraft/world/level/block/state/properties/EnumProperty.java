// Stand-in for the game's enum block state property; values are named by their lower-case constant.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

public class EnumProperty<E extends Enum<E>> extends Property<E> {
    
    private final List<E> values;
    
    public EnumProperty(String name, Class<E> type) {
        super(name);
        this.values = List.of(type.getEnumConstants());
    }
    
    @Override
    public List<E> getPossibleValues() {
        return values;
    }
    
    @Override
    public String getName(E value) {
        return value.name().toLowerCase(Locale.ROOT);
    }
    
}
